/*
 * Orders events by the start time of their first presentation window, placing events without any
 * windows first.
 */
package tv.miritia.csclient.account;

import java.util.Comparator;
import java.util.List;

import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PresentationWindow;

class EventStartTimeComparator implements Comparator<EventEntity> {

    final ProgramManager cache;

    EventStartTimeComparator(ProgramManager cache) {

        this.cache = cache;
    }

    @Override
    public int compare(EventEntity o1, EventEntity o2) {

        List<PresentationWindow> pw1 = o1.getPresentationWindows();
        List<PresentationWindow> pw2 = o2.getPresentationWindows();

        // A null or empty window list counts as earliest, and two such events compare equal. For
        // example, first-window starts of 100 and 50 return 1.
        if (pw1 == null || pw1.size() == 0 ||
                pw2 == null || pw2.size() == 0) {

            boolean empty1 = pw1 == null || pw1.size() == 0;
            boolean empty2 = pw2 == null || pw2.size() == 0;
            return empty1 ? (empty2 ? 0 : -1) : 1;

        } else if (pw1.get(0).getStartTime() > pw2.get(0).getStartTime()) {

            return 1;

        } else if (pw1.get(0).getStartTime() == pw2.get(0).getStartTime()) {

            return 0;

        } else {

            return -1;
        }
    }

}
