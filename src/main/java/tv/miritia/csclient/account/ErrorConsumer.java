package tv.miritia.csclient.account;

class ErrorConsumer implements d.a.d.e_2<Throwable> {
    final PlaybackManager owner;

    ErrorConsumer(PlaybackManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 忽略错误
    }
}
