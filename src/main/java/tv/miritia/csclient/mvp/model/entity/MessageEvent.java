/*
 * Carries a single public, mutable string with no constructor or accessors; readers use the field
 * directly.
 */
package tv.miritia.csclient.mvp.model.entity;

/**
 * EventBus 消息
 */
public class MessageEvent {

    public String message;
}
