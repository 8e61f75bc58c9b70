/*
 * Turns requests to the device server at HostManager's current base URL into listener callbacks.
 * Every public method builds that base URL the same way, creates a RemoteApi client for it, and
 * passes it an anonymous Observer that routes the reply to the matching listener. All methods
 * except whoami treat a reply status of 0 as success; a null reply or any other status goes to the
 * failed callback. Each method stores the Disposable it gets in onSubscribe in its own field and
 * returns that field, so a caller can cancel the request.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.api2.RemoteApi;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxBattery;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxDeviceStatus;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxMbox;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxSatellite;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxShowConnected;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.TMBoxStorage;
import tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule;

public class CSServerSystemModuleImpl extends BaseModuleImpl implements CSServerSystemModule {
    /**
     * One Disposable field per request kind. Each is overwritten by every new request of that
     * kind, so it only ever holds the handle of the latest subscription, and earlier handles are
     * reachable only through the value the method returned at the time.
     */
    private Disposable queryBatteryDisposable;
    private Disposable queryDeviceStatusDisposable;
    private Disposable queryMboxDisposable;
    private Disposable querySatelliteDisposable;
    private Disposable queryShowConnectedDisposable;
    private Disposable queryStorageDisposable;
    private Disposable querySystemArgsDisposable;
    private Disposable rebootDisposable;
    private Disposable restartDisposable;
    private Disposable setApDisposable;
    private Disposable shutdownDisposable;
    private Disposable whoamiDisposable;

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable queryBattery(final CSServerSystemModule.CSServerQueryBatteryListener listener) {
        // The URL is rebuilt on every call from the host manager's current base URL, so a change
        // of host takes effect on the next request without recreating this module.
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // A fresh staging client is created for each request against the URL just built, rather
        // than reused across calls.
        RemoteApi.createStaging(url).getBattery(new Observer<TMBoxBattery>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                // The throwable is dropped; listeners receive null on a transport or parse error,
                // so null is how they tell it apart from a server-side failure, which carries the
                // reply text.
                CSServerSystemModule.CSServerQueryBatteryListener cSServerQueryBatteryListener = listener;
                if (cSServerQueryBatteryListener != null) {
                    cSServerQueryBatteryListener.queryBatteryFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                // The returned handle depends on this assignment: the method returns the field
                // after the RemoteApi call, so it holds this request's handle only if onSubscribe
                // has already run by then.
                CSServerSystemModuleImpl.this.queryBatteryDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxBattery value) {
                // Success requires a non-null reply whose status is exactly 0. For example, a
                // status of 1 or -1 goes to the failed branch, and a status of 0 goes to
                // queryBatterySuccess.
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerQueryBatteryListener cSServerQueryBatteryListener = listener;
                    if (cSServerQueryBatteryListener != null) {
                        if (value != null) {
                            // A non-null failing reply is passed on as its toString text, so the
                            // listener gets whatever that object's string form holds, including
                            // its status.
                            cSServerQueryBatteryListener.queryBatteryFailed(value.toString());
                            return;
                        } else {
                            cSServerQueryBatteryListener.queryBatteryFailed(null);
                            return;
                        }
                    }
                    // With no listener the failure is dropped silently; nothing else records it.
                    return;
                }
                CSServerSystemModule.CSServerQueryBatteryListener cSServerQueryBatteryListener2 = listener;
                if (cSServerQueryBatteryListener2 != null) {
                    cSServerQueryBatteryListener2.queryBatterySuccess(value);
                }
            }

            // Completion does nothing, so the listener hears only from onNext or onError. A stream
            // that completes without emitting a value leaves the listener uncalled.
            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // The caller may use this handle to dispose the request; once it is disposed, none of the
        // callbacks above are delivered.
        return this.queryBatteryDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable queryDeviceStatus(final CSServerSystemModule.CSServerQueryDeviceStatusListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // Same reply handling as queryBattery, applied to a device status reply: status 0 is
        // success, and a null reply or any other status is a failure.
        RemoteApi.createStaging(url).getDeviceStatus(new Observer<TMBoxDeviceStatus>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerQueryDeviceStatusListener cSServerQueryDeviceStatusListener = listener;
                if (cSServerQueryDeviceStatusListener != null) {
                    cSServerQueryDeviceStatusListener.queryDeviceStatusFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                // Stored only in queryDeviceStatusDisposable, so battery and device status
                // requests can run and be cancelled independently.
                CSServerSystemModuleImpl.this.queryDeviceStatusDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxDeviceStatus value) {
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerQueryDeviceStatusListener cSServerQueryDeviceStatusListener = listener;
                    if (cSServerQueryDeviceStatusListener != null) {
                        if (value != null) {
                            // The failing reply's string form is what the listener receives, not
                            // the reply object.
                            cSServerQueryDeviceStatusListener.queryDeviceStatusFailed(value.toString());
                            return;
                        } else {
                            cSServerQueryDeviceStatusListener.queryDeviceStatusFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerQueryDeviceStatusListener cSServerQueryDeviceStatusListener2 = listener;
                if (cSServerQueryDeviceStatusListener2 != null) {
                    cSServerQueryDeviceStatusListener2.queryDeviceStatusSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns whatever queryDeviceStatusDisposable holds when the call returns, by the same
        // rule as queryBattery.
        return this.queryDeviceStatusDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable queryMbox(final CSServerSystemModule.CSServerQueryMboxListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // Same flow as the other status queries, for the reply type TMBoxMbox.
        RemoteApi.createStaging(url).getMbox(new Observer<TMBoxMbox>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerQueryMboxListener cSServerQueryMboxListener = listener;
                if (cSServerQueryMboxListener != null) {
                    cSServerQueryMboxListener.queryMboxFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.queryMboxDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxMbox value) {
                // A null reply and a non-zero status both fail; they differ only in whether the
                // listener gets null or the reply's text.
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerQueryMboxListener cSServerQueryMboxListener = listener;
                    if (cSServerQueryMboxListener != null) {
                        if (value != null) {
                            cSServerQueryMboxListener.queryMboxFailed(value.toString());
                            return;
                        } else {
                            cSServerQueryMboxListener.queryMboxFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerQueryMboxListener cSServerQueryMboxListener2 = listener;
                if (cSServerQueryMboxListener2 != null) {
                    cSServerQueryMboxListener2.queryMboxSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns the handle captured in onSubscribe under the same timing rule as the other
        // methods.
        return this.queryMboxDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable querySatellite(final CSServerSystemModule.CSServerQuerySatelliteListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // Same status-0 success rule as the other queries, for a satellite reply.
        RemoteApi.createStaging(url).getSatellite(new Observer<TMBoxSatellite>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerQuerySatelliteListener cSServerQuerySatelliteListener = listener;
                if (cSServerQuerySatelliteListener != null) {
                    cSServerQuerySatelliteListener.querySatelliteFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.querySatelliteDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxSatellite value) {
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerQuerySatelliteListener cSServerQuerySatelliteListener = listener;
                    if (cSServerQuerySatelliteListener != null) {
                        if (value != null) {
                            // Failure text comes from the reply's toString.
                            cSServerQuerySatelliteListener.querySatelliteFailed(value.toString());
                            return;
                        } else {
                            cSServerQuerySatelliteListener.querySatelliteFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerQuerySatelliteListener cSServerQuerySatelliteListener2 = listener;
                if (cSServerQuerySatelliteListener2 != null) {
                    cSServerQuerySatelliteListener2.querySatelliteSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns querySatelliteDisposable; another querySatellite call replaces that field.
        return this.querySatelliteDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable querySetting(final CSServerSystemModule.CSServerQuerySettingListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // Requests the system arguments; this method's handle is kept in querySystemArgsDisposable
        // rather than a field named after the method.
        RemoteApi.createStaging(url).getSystemArgs(new Observer<SystemArgument>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerQuerySettingListener cSServerQuerySettingListener = listener;
                if (cSServerQuerySettingListener != null) {
                    cSServerQuerySettingListener.querySettingFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.querySystemArgsDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(SystemArgument value) {
                // Status 0 is success; any other status or a null reply is a failure.
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerQuerySettingListener cSServerQuerySettingListener = listener;
                    if (cSServerQuerySettingListener != null) {
                        if (value != null) {
                            // Unlike the other methods, a failing reply is passed to the listener
                            // as the SystemArgument object itself rather than as its string form,
                            // so the listener can read its fields.
                            cSServerQuerySettingListener.querySettingFailed(value);
                            return;
                        } else {
                            cSServerQuerySettingListener.querySettingFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerQuerySettingListener cSServerQuerySettingListener2 = listener;
                if (cSServerQuerySettingListener2 != null) {
                    cSServerQuerySettingListener2.querySettingSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns querySystemArgsDisposable, the field that onSubscribe in this method fills.
        return this.querySystemArgsDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable queryShowConnected(final CSServerSystemModule.CSServerQueryShowConnectedListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // Requests the connected-show list and applies the same status-0 rule.
        RemoteApi.createStaging(url).getConnectedShows(new Observer<TMBoxShowConnected>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerQueryShowConnectedListener cSServerQueryShowConnectedListener = listener;
                if (cSServerQueryShowConnectedListener != null) {
                    cSServerQueryShowConnectedListener.queryShowConnectedFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.queryShowConnectedDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxShowConnected value) {
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerQueryShowConnectedListener cSServerQueryShowConnectedListener = listener;
                    if (cSServerQueryShowConnectedListener != null) {
                        if (value != null) {
                            // The failing reply's text, from toString, is handed to the listener.
                            cSServerQueryShowConnectedListener.queryShowConnectedFailed(value.toString());
                            return;
                        } else {
                            cSServerQueryShowConnectedListener.queryShowConnectedFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerQueryShowConnectedListener cSServerQueryShowConnectedListener2 = listener;
                if (cSServerQueryShowConnectedListener2 != null) {
                    cSServerQueryShowConnectedListener2.queryShowConnectedSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns the handle for this show-connected request under the same timing rule.
        return this.queryShowConnectedDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable queryStorage(final CSServerSystemModule.CSServerQueryStorageListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // Requests the storage state with the same success and failure routing as queryBattery.
        RemoteApi.createStaging(url).getStorage(new Observer<TMBoxStorage>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerQueryStorageListener cSServerQueryStorageListener = listener;
                if (cSServerQueryStorageListener != null) {
                    cSServerQueryStorageListener.queryStorageFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.queryStorageDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxStorage value) {
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerQueryStorageListener cSServerQueryStorageListener = listener;
                    if (cSServerQueryStorageListener != null) {
                        if (value != null) {
                            // A failing storage reply reaches the listener only as text.
                            cSServerQueryStorageListener.queryStorageFailed(value.toString());
                            return;
                        } else {
                            cSServerQueryStorageListener.queryStorageFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerQueryStorageListener cSServerQueryStorageListener2 = listener;
                if (cSServerQueryStorageListener2 != null) {
                    cSServerQueryStorageListener2.queryStorageSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns queryStorageDisposable, replaced by each queryStorage call.
        return this.queryStorageDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable reStart(final CSServerSystemModule.CSServerReStartListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // reStart sends the getTmboxSummary request and reports the generic TMBoxResponse reply
        // through the restart listener.
        RemoteApi.createStaging(url).getTmboxSummary(new Observer<TMBoxResponse>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerReStartListener cSServerReStartListener = listener;
                if (cSServerReStartListener != null) {
                    cSServerReStartListener.reStartFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.restartDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxResponse value) {
                // A TMBoxResponse status of 0 means the restart succeeded; for example, a status
                // of 2 reaches reStartFailed with the reply's text.
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerReStartListener cSServerReStartListener = listener;
                    if (cSServerReStartListener != null) {
                        if (value != null) {
                            cSServerReStartListener.reStartFailed(value.toString());
                            return;
                        } else {
                            cSServerReStartListener.reStartFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerReStartListener cSServerReStartListener2 = listener;
                if (cSServerReStartListener2 != null) {
                    // The whole reply object is handed to reStartSuccess.
                    cSServerReStartListener2.reStartSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns restartDisposable, which only reStart writes.
        return this.restartDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable reboot(final CSServerSystemModule.CSServerRebootListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // reboot sends the getTmboxInfo request and reads its TMBoxResponse with the same status
        // check.
        RemoteApi.createStaging(url).getTmboxInfo(new Observer<TMBoxResponse>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerRebootListener cSServerRebootListener = listener;
                if (cSServerRebootListener != null) {
                    cSServerRebootListener.rebootFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.rebootDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxResponse value) {
                // A null reply and a non-zero status are both reported as rebootFailed; only the
                // argument differs.
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerRebootListener cSServerRebootListener = listener;
                    if (cSServerRebootListener != null) {
                        if (value != null) {
                            cSServerRebootListener.rebootFailed(value.toString());
                            return;
                        } else {
                            cSServerRebootListener.rebootFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerRebootListener cSServerRebootListener2 = listener;
                if (cSServerRebootListener2 != null) {
                    cSServerRebootListener2.rebootSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns rebootDisposable under the same timing rule as the other methods.
        return this.rebootDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable setAp(final CSServerSystemModule.CSServerSetApListener listener, String SSID, String password) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // SSID and password go to sendTmboxRequest unchanged; no checks are made on them here, so
        // null or empty values reach the request as given.
        RemoteApi.createStaging(url).sendTmboxRequest(SSID, password, new Observer<TMBoxResponse>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerSetApListener cSServerSetApListener = listener;
                if (cSServerSetApListener != null) {
                    cSServerSetApListener.setApFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.setApDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxResponse value) {
                // The reply is judged only by its status, so a status of 0 counts as success
                // whatever else the reply holds.
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerSetApListener cSServerSetApListener = listener;
                    if (cSServerSetApListener != null) {
                        if (value != null) {
                            cSServerSetApListener.setApFailed(value.toString());
                            return;
                        } else {
                            cSServerSetApListener.setApFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerSetApListener cSServerSetApListener2 = listener;
                if (cSServerSetApListener2 != null) {
                    cSServerSetApListener2.setApSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns setApDisposable, replaced by each setAp call.
        return this.setApDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable shutdown(final CSServerSystemModule.CSServerShutdownListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // shutdown sends the getTmboxConfig request and reads its TMBoxResponse with the same
        // status rule.
        RemoteApi.createStaging(url).getTmboxConfig(new Observer<TMBoxResponse>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerShutdownListener cSServerShutdownListener = listener;
                if (cSServerShutdownListener != null) {
                    cSServerShutdownListener.shutdownFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.shutdownDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(TMBoxResponse value) {
                // Status 0 means the shutdown succeeded; any other status, or no reply, is a
                // failure.
                if (value == null || value.getStatus() != 0) {
                    CSServerSystemModule.CSServerShutdownListener cSServerShutdownListener = listener;
                    if (cSServerShutdownListener != null) {
                        if (value != null) {
                            cSServerShutdownListener.shutdownFailed(value.toString());
                            return;
                        } else {
                            cSServerShutdownListener.shutdownFailed(null);
                            return;
                        }
                    }
                    return;
                }
                CSServerSystemModule.CSServerShutdownListener cSServerShutdownListener2 = listener;
                if (cSServerShutdownListener2 != null) {
                    cSServerShutdownListener2.shutdownSuccess(value);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns shutdownDisposable under the same timing rule.
        return this.shutdownDisposable;
    }

    @Override // tv.miritia.csclient.mvp.model.module.interfaces.CSServerSystemModule
    public Disposable whoami(final CSServerSystemModule.CSServerWhoamiListener listener) {
        String url = HostManager.httpScheme + HostManager.getInstance().currentBaseUrl() + HostManager.pathSeparator;
        // whoami requests the server version and, unlike the other methods, checks no status
        // field.
        RemoteApi.createStaging(url).getServerVersion(new Observer<CsServerVersionResponse>() {
            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                CSServerSystemModule.CSServerWhoamiListener cSServerWhoamiListener = listener;
                if (cSServerWhoamiListener != null) {
                    cSServerWhoamiListener.whoamiFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                CSServerSystemModuleImpl.this.whoamiDisposable = disposable;
            }

            @Override // io.reactivex.Observer
            public void onNext(CsServerVersionResponse value) {
                // Any non-null reply counts as success and returns at once. A null reply falls
                // through to whoamiFailed(null); with no listener, both paths do nothing.
                if (value != null) {
                    CSServerSystemModule.CSServerWhoamiListener cSServerWhoamiListener = listener;
                    if (cSServerWhoamiListener != null) {
                        cSServerWhoamiListener.whoamiSuccess(value);
                        return;
                    }
                }
                CSServerSystemModule.CSServerWhoamiListener cSServerWhoamiListener2 = listener;
                if (cSServerWhoamiListener2 != null) {
                    cSServerWhoamiListener2.whoamiFailed(null);
                }
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
        // Returns whoamiDisposable, the handle set in this request's onSubscribe.
        return this.whoamiDisposable;
    }
}
