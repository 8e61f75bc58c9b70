/*
 * Plain holder for one preview: a usage string plus lists of DescriptionInfo texts,
 * preview-content icons and preview icons. Its fields have no @SerializedName, so any JSON mapping
 * uses the field names as they stand.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.util.List;

public class Preview {

    private String usage;
    private List<DescriptionInfo> description;
    private List<IconInfo> previewContent;
    private List<IconInfo> previewIcon;

    public List<DescriptionInfo> getDescription() {
        return description;
    }

    public List<IconInfo> getPreviewContent() {
        return previewContent;
    }

    public List<IconInfo> getPreviewIcon() {
        return previewIcon;
    }

    public String getUsage() {
        return usage;
    }

    public void setDescription(List<DescriptionInfo> description) {
        this.description = description;
    }

    public void setPreviewContent(List<IconInfo> previewContent) {
        this.previewContent = previewContent;
    }

    public void setPreviewIcon(List<IconInfo> previewIcon) {
        this.previewIcon = previewIcon;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
