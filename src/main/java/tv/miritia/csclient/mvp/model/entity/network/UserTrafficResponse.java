/*
 * Holds a traffic reply of three int counters: used today, free, and used this month.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class UserTrafficResponse {
    /**
     * Each counter is an int, so it reads 0 when never set, and a value above Integer.MAX_VALUE
     * cannot be held.
     */
    private int day_used_traffic;
    private int free_traffic;
    private int month_used_traffic;

    public int getDay_used_traffic() {
        return day_used_traffic;
    }

    public int getFree_traffic() {
        return free_traffic;
    }

    public int getMonth_used_traffic() {
        return month_used_traffic;
    }

    public void setDay_used_traffic(int day_used_traffic) {
        this.day_used_traffic = day_used_traffic;
    }

    public void setFree_traffic(int free_traffic) {
        this.free_traffic = free_traffic;
    }

    public void setMonth_used_traffic(int month_used_traffic) {
        this.month_used_traffic = month_used_traffic;
    }

    /**
     * The text lists the counters month, free, day, which is the reverse of the order the fields
     * are declared in.
     */
    @Override
    public String toString() {
        return "UserTrafficResponse{" +
                "month_used_traffic=" + month_used_traffic +
                ", free_traffic=" + free_traffic +
                ", day_used_traffic=" + day_used_traffic +
                '}';
    }
}
