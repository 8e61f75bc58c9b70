package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * idRef binds by its field name; PresentationWindow comes from a capitalized key and stays null if
 * absent.
 */
public class ContentReference {

    private String idRef;
    @SerializedName("PresentationWindow")
    private List<PresentationWindow> presentationWindow;

    public String getIdRef() {
        return idRef;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public List<PresentationWindow> getPresentationWindow() {
        return presentationWindow;
    }

    public void setPresentationWindow(List<PresentationWindow> presentationWindow) {
        this.presentationWindow = presentationWindow;
    }

}
