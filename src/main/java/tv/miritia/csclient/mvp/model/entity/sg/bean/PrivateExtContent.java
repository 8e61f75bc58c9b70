/*
 * Groups the private extension data of a content item, read from the JSON keys "ContentIcon",
 * "DescriptionExt" and "Preview" into lists of IconInfo, DescriptionInfo and Preview. Each getter
 * returns the stored list itself, or null when the key was missing.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateExtContent {

    @SerializedName("ContentIcon")
    private List<IconInfo> contentIcon;
    @SerializedName("DescriptionExt")
    private List<DescriptionInfo> descriptionExt;
    @SerializedName("Preview")
    private List<Preview> preview;

    public List<IconInfo> getContentIcon() {
        return contentIcon;
    }

    public List<DescriptionInfo> getDescriptionExt() {
        return descriptionExt;
    }

    public List<Preview> getPreview() {
        return preview;
    }

    public void setContentIcon(List<IconInfo> contentIcon) {
        this.contentIcon = contentIcon;
    }

    public void setDescriptionExt(List<DescriptionInfo> descriptionExt) {
        this.descriptionExt = descriptionExt;
    }

    public void setPreview(List<Preview> preview) {
        this.preview = preview;
    }

}
