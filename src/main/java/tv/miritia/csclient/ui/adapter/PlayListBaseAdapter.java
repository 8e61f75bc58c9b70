package tv.miritia.csclient.ui.adapter;

import b.c.a.a.a.f_2;
import b.c.a.a.a.h_2;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;

public class PlayListBaseAdapter extends f_2<PlayListInfo, h_2> {

    protected PlayListBaseAdapter() {
        super(0, null);
    }

    @Override
    protected void a(h_2 viewHolder, PlayListInfo item) {
        throw new AbstractMethodError();
    }
}
