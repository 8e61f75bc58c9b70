/*
 * Holds a speech entry made of a resource id, an array of speech strings, an action id and a
 * separate id field.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class VoiceEntity {
    private int res_id;

    private int id;

    private String[] speech_text;

    private int action_id;

    /**
     * Leaves every field at 0 or null, for callers that fill the object through setters.
     */
    public VoiceEntity() {
    }

    public int getAction_id() {
        return action_id;
    }

    public int getId() {
        return id;
    }

    public int getRes_id() {
        return res_id;
    }

    public String[] getSpeech_text() {
        return speech_text;
    }

    public void setAction_id(int action_id) {
        this.action_id = action_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public void setSpeech_text(String[] speech_text) {
        this.speech_text = speech_text;
    }

    /**
     * Neither this constructor nor the two shorter ones set id, so it stays 0 until setId is
     * called. The array is kept by reference, not copied.
     */
    public VoiceEntity(int res_id, String[] speech_text, int action_id) {
        this.res_id = res_id;
        this.speech_text = speech_text;
        this.action_id = action_id;
    }

    /**
     * Same as the three-argument form, with res_id fixed at 0.
     */
    public VoiceEntity(String[] speech_text, int action_id) {
        this.res_id = 0;
        this.speech_text = speech_text;
        this.action_id = action_id;
    }

    /**
     * Same as the three-argument form, with action_id fixed at 0.
     */
    public VoiceEntity(int res_id, String[] speech_text) {
        this.res_id = res_id;
        this.speech_text = speech_text;
        this.action_id = 0;
    }
}
