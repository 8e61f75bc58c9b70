/*
 * Groups one Sg, one Slt, one Spt and a list of Sls entries; isValid and isHaveUpdate report
 * whether the two parts they check are present.
 */
package tv.miritia.csclient.mvp.model.entity.sg;

import java.util.List;

public class SgInfo {
    private Sg sg;
    private Slt slt;
    private List<Sls> slsList;
    private Spt spt;

    public Sg getSg() {
        return sg;
    }

    public void setSg(Sg sg) {
        this.sg = sg;
    }

    public Slt getSlt() {
        return slt;
    }

    public void setSlt(Slt slt) {
        this.slt = slt;
    }

    public List<Sls> getSlsList() {
        return slsList;
    }

    public void setSlsList(List<Sls> slsList) {
        this.slsList = slsList;
    }

    public Spt getSpt() {
        return spt;
    }

    public void setSpt(Spt spt) {
        this.spt = spt;
    }

    /**
     * Gives exactly the same answer as isValid.
     */
    public boolean isHaveUpdate() {
        return isValid();
    }

    /**
     * True only when both slsList and slt are non-null; sg and spt are not checked, and an empty
     * list still counts. For example, slt set with slsList null gives false.
     */
    public boolean isValid() {
        boolean result = true;
        if (slsList == null || slt == null) {
            result = false;
        }
        return result;
    }
}
