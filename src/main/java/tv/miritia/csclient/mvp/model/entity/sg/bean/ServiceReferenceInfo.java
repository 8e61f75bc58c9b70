/*
 * Pairs a string reference, idRef, with an integer weight; both are set and read only through
 * plain accessors with no checks.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class ServiceReferenceInfo {
    private int weight;
    private String idRef;

    public String getIdRef() {
        return idRef;
    }

    public int getWeight() {
        return weight;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
