/*
 * Adds program-level data to the shared fields. Unlike the inherited ones, these fields are not
 * transient, so Gson includes them by default. Only the presentation windows, movie, file id and
 * private extension have getters; the others can be set but not read back here.
 */
package tv.miritia.csclient.mvp.model.entity;

import java.util.List;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PresentationWindow;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceReferenceInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.TermsOfUse;

/**
 * 节目（SG Content）
 */
public class EventEntity extends BaseEntity {

    /**
     * The list is stored and returned as the same reference, and is null until set.
     */
    private List<PresentationWindow> presentationWindows;
    /**
     * Null until set, so callers that read starring from it must check it first.
     */
    private Movie movie;
    /**
     * A primitive long that defaults to 0. ItemBFPInfo carries a field with the same name and
     * type.
     */
    private long globalFileId;
    private String globalContentID;
    private List<ServiceReferenceInfo> serviceReference;
    /**
     * Stored as given, with no unit or range check.
     */
    private long length;
    private List<TermsOfUse> termsOfUse;
    /**
     * Null until set.
     */
    private PrivateExtContent privateExt;
    /**
     * Setter only; it cannot be read back through this class.
     */
    private String downloadUrl;

    public List<PresentationWindow> getPresentationWindows() {
        return presentationWindows;
    }

    public void setPresentationWindows(List<PresentationWindow> presentationWindows) {
        this.presentationWindows = presentationWindows;
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public long getGlobalFileId() {
        return globalFileId;
    }

    public void setGlobalFileId(long globalFileId) {
        this.globalFileId = globalFileId;
    }

    public void setGlobalContentID(String globalContentID) {
        this.globalContentID = globalContentID;
    }

    public void setServiceReference(List<ServiceReferenceInfo> serviceReference) {
        this.serviceReference = serviceReference;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setTermsOfUse(List<TermsOfUse> termsOfUse) {
        this.termsOfUse = termsOfUse;
    }

    public PrivateExtContent getPrivateExt() {
        return privateExt;
    }

    public void setPrivateExt(PrivateExtContent privateExt) {
        this.privateExt = privateExt;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
