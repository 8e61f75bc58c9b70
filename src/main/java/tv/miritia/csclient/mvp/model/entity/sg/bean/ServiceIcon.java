/*
 * Declares a type with no fields or methods.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class ServiceIcon {
}
