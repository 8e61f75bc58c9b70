package tv.miritia.csclient.application;

import b.e.a.f_2;

class MiritiaErrorHandler extends b.e.a.a_2 {

    final MiritiaApplication application;

    MiritiaErrorHandler(MiritiaApplication application, f_2 configuration) {
        super(configuration);
        this.application = application;
    }

    @Override
    public boolean a(int stackPosition, String msg) {
        return false;
    }
}
