/*
 * Declares no fields, so each infos entry deserializes into an empty object and all its keys are
 * ignored.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class ContentResponse {
}
