/*
 * RxJava Throwable consumer whose accept does nothing, so errors routed to it are dropped.
 */
package tv.miritia.csclient.account;

class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final PlaybackManager owner;

    ErrorConsumer(PlaybackManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // 忽略错误
    }
}
