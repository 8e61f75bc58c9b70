/*
 * Turns a parsed SgInfo into lookup maps and a list of ProgramEntity objects, and answers queries
 * against them from one shared instance. setSgInfo stores the data and rebuilds. Each Sls is
 * indexed by service id and service reference, and its VPL entries go into the CT, UC, VOD and BFP
 * maps. The Sg content, services and schedules are keyed by id. One program is then built per SLT
 * service, joined to its Sls, ServiceInfo and schedule, with its events sorted. Most query methods
 * read those maps, so they rely on setSgInfo having run first.
 */
package tv.miritia.csclient.account;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.sg.Sg;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.Sls;
import tv.miritia.csclient.mvp.model.entity.sg.Slt;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentReference;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtService;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ScheduleInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceReferenceInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ServiceSltInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UserServiceDescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VPLInfo;

public class ProgramManager {
    private String TAG = ProgramManager.class.getSimpleName() + " ";

    private SgInfo sgInfo;//原始数据
    /**
     * These index maps are replaced by new instances on each rebuild and stay null until the first
     * setSgInfo. The getters hand out the live maps, so a caller that holds one keeps the old data
     * after the next rebuild.
     */
    private LinkedHashMap<String, ContentInfo> contentMap;
    private LinkedHashMap<String, ServiceInfo> serviceInfoMap;
    private LinkedHashMap<String, BFPInfo> bfpInfoMap;
    private LinkedHashMap<String, UCInfo> ucInfoMap;
    private LinkedHashMap<String, CTInfo> ctInfoMap;
    private LinkedHashMap<String, VODInfo> vodInfoMap;
    /**
     * Keyed by the Integer service id from each Sls user service description; used to join each
     * SLT service to its Sls.
     */
    private LinkedHashMap<Integer, Sls> slsByServiceId;
    /**
     * Cleared and refilled in place rather than replaced, and created in the constructor, so
     * getProgramEntity can be called (returning null) before any data is set.
     */
    private List<ProgramEntity> allPrograms;
    private LinkedHashMap<String, ProgramEntity> programsByServiceSgId;
    private List<EventEntity> events;
    /**
     * Starts as an empty Spt so findItemList has something to read before setSgInfo; setSgInfo
     * replaces it with whatever the SgInfo returns.
     */
    private Spt spt = new Spt();

    /**
     * The instance is created when getInstance first touches this holder class, through class
     * initialisation.
     */
    private static class SingletonHolder {

        private static final ProgramManager instance = new ProgramManager();
    }

    public static ProgramManager getInstance() {
        return SingletonHolder.instance;
    }

    private void initCollections() {
        allPrograms = new ArrayList<>();
        programsByServiceSgId = new LinkedHashMap<>();
        events = new ArrayList<>();
    }

    /**
     * Order matters: the Sls/VPL, SLT and Sg maps are all filled before the program loop, because
     * that loop, fillFromSls and fillEventUrls look entries up in them.
     */
    private void rebuildPrograms() {
        allPrograms.clear();
        programsByServiceSgId.clear();
        events.clear();

        // Programs and events are cleared before this check, so a null sgInfo leaves no programs
        // but keeps the previous index maps.
        if (sgInfo == null) {
            return;
        }

        contentMap = new LinkedHashMap<>();
        serviceInfoMap = new LinkedHashMap<>();
        bfpInfoMap = new LinkedHashMap<>();
        ucInfoMap = new LinkedHashMap<>();
        ctInfoMap = new LinkedHashMap<>();
        vodInfoMap = new LinkedHashMap<>();
        slsByServiceId = new LinkedHashMap<>();

        // Schedule, Sls-by-reference and SLT maps are local because they are needed only to join
        // data during this rebuild.
        LinkedHashMap<String, ScheduleInfo> scheduleInfoMap;
        scheduleInfoMap = new LinkedHashMap<>();
        LinkedHashMap<String, Sls> slsMap;
        slsMap = new LinkedHashMap<>();
        LinkedHashMap<Integer, ServiceSltInfo> serviceSltInfoMap;
        serviceSltInfoMap = new LinkedHashMap<>();

        Sg sg = sgInfo.getSg();
        Slt slt = sgInfo.getSlt();
        sgInfo.getSpt();
        List<Sls> slsList = sgInfo.getSlsList();
        // Each Sls is indexed by both its service id and its service reference. With
        // LinkedHashMap.put, a repeated key replaces the earlier Sls but keeps the key's original
        // position.
        if(slsList!=null&&slsList.size()>0){
            for(Sls sls:slsList){
                if(sls!=null){
                    UserServiceDescriptionInfo userServiceDescriptionInfo = sls.getUserServiceDescriptionInfo();
                    if(userServiceDescriptionInfo!=null){
                        slsByServiceId.put(userServiceDescriptionInfo.getServiceId(),sls);
                        slsMap.put(userServiceDescriptionInfo.getSgServiceIdRef(),sls);
                    }
                    VPLInfo vplInfo = sls.getVplInfo();
                    // An Sls without VPL still lands in the service maps above but adds no play
                    // entries.
                    if(vplInfo==null){
                        continue;
                    }
                    // BFP and VOD entries are keyed by content reference, CT and UC entries by
                    // service reference. Entries with a null reference are dropped, and for a
                    // repeated reference the last entry wins.
                    List<BFPInfo> bfpInfos = vplInfo.getBfpInfos();
                    if(bfpInfos!=null&&bfpInfos.size()>0){
                        for(BFPInfo bfpInfo:bfpInfos){
                            if(bfpInfo!=null){
                                if(bfpInfo.getSgContentIdRef()!=null){
                                    bfpInfoMap.put(bfpInfo.getSgContentIdRef(), bfpInfo);
                                }
                            }
                        }
                    }
                    List<CTInfo> cts = vplInfo.getCts();
                    if(cts!=null&&cts.size()>0){
                        for(CTInfo ctInfo:cts){
                            if(ctInfo!=null){
                                if(ctInfo.getSgServiceIdRef()!=null){
                                    ctInfoMap.put(ctInfo.getSgServiceIdRef(), ctInfo);
                                }
                            }
                        }
                    }
                    List<UCInfo> ucInfos = vplInfo.getUcInfos();
                    if(ucInfos!=null&&ucInfos.size()>0){
                        for(UCInfo ucInfo:ucInfos){
                            if(ucInfo!=null){
                                if(ucInfo.getSgServiceIdRef()!=null) {
                                    ucInfoMap.put(ucInfo.getSgServiceIdRef(), ucInfo);
                                }
                            }
                        }
                    }
                    List<VODInfo> vodInfos = vplInfo.getVodInfos();
                    if(vodInfos!=null&&vodInfos.size()>0){
                        for(VODInfo vodInfo:vodInfos){
                            if(vodInfo!=null){
                                if(vodInfo.getSgContentIdRef()!=null){
                                    vodInfoMap.put(vodInfo.getSgContentIdRef(), vodInfo);
                                }

                            }
                        }
                    }

                }
            }
        }
        if (slt != null) {
            List<ServiceSltInfo> serviceList = slt.getServiceList();
            if (serviceList != null && serviceList.size() > 0) {
                for (ServiceSltInfo serviceSltInfo : serviceList) {
                    if (serviceSltInfo != null) {
                        // Keyed by service id, so programs come out in SLT order of first
                        // occurrence; a service id listed twice yields one program, built from its
                        // last entry.
                        serviceSltInfoMap.put(serviceSltInfo.getServiceId(), serviceSltInfo);
                    }
                }
            }
        }

        if (sg != null) {
            List<ContentInfo> content = sg.getContent();
            if (content != null && content.size() > 0) {
                for (ContentInfo contentInfo : content) {
                    if (contentInfo != null) {
                        contentMap.put(contentInfo.getId(), contentInfo);
                    }
                }
            }
            List<ServiceInfo> serviceInfoList = sg.getServiceInfoList();
            if (serviceInfoList != null && serviceInfoList.size() > 0) {
                for (ServiceInfo serviceInfo : serviceInfoList) {
                    if (serviceInfo != null) {
                        serviceInfoMap.put(serviceInfo.getId(), serviceInfo);
                    }
                }
            }
            // Only one schedule is kept per service reference: if two schedules name the same
            // service, the later one replaces the earlier, and only its content references become
            // events.
            List<ScheduleInfo> schedule = sg.getSchedule();
            if (schedule != null && schedule.size() > 0) {
                for (ScheduleInfo scheduleInfo : schedule) {
                    if (scheduleInfo != null) {
                        ServiceReferenceInfo serviceReference = scheduleInfo.getServiceReference();
                        if(serviceReference!=null){
                            scheduleInfoMap.put(serviceReference.getIdRef(), scheduleInfo);
                        }
                    }
                }
            }
        }

        //初始化programs
        for (Map.Entry<Integer, ServiceSltInfo> entry : serviceSltInfoMap.entrySet()) {
            // Joins by id. The SLT service id leads to the Sls, and the service reference that
            // fillFromSls sets then leads to the ServiceInfo, the schedule and the CT and UC
            // entries. Without a matching Sls, this code does not set the service reference.
            ServiceSltInfo slt_info = entry.getValue();
            if (slt_info != null) {
                ProgramEntity program = new ProgramEntity();
                program.setOnlySptContent(false);
                fillFromSlt(program, slt_info);
                //用serviceId关联Sls
                Sls sls = slsByServiceId.get(slt_info.getServiceId());
                //填充赋值
                fillFromSls(program, sls);
                ServiceInfo serviceInfo = serviceInfoMap.get(program.getServiceSgId());
                fillFromServiceInfo(program, serviceInfo);
                List<EventEntity> events = new ArrayList<>();
                ScheduleInfo scheduleInfo = scheduleInfoMap.get(program.getServiceSgId());
                if (scheduleInfo != null) {
                    List<ContentReference> contentReference = scheduleInfo.getContentReference();
                    if (contentReference != null && contentReference.size() > 0) {
                        for (ContentReference reference : contentReference) {
                            if (reference != null) {
                                // A reference whose idRef is not in contentMap still becomes an
                                // event, carrying only its presentation windows.
                                EventEntity ev = new EventEntity();
                                ev.setPresentationWindows(reference.getPresentationWindow());
                                fillEventFromContent(ev, contentMap.get(reference.getIdRef()));
                                // Must follow fillEventFromContent, which sets the content id used
                                // for the VOD and BFP lookups.
                                fillEventUrls(ev);
                                events.add(ev);
                            }
                        }
                    }
                }
                // Collections.sort is stable, so events the comparator ranks equal keep their
                // content-reference order.
                Collections.sort(events, new EventStartTimeComparator(this));
                program.setEventEntities(events);
                allPrograms.add(program);
                // A second program with the same service reference replaces the first in this map,
                // though both stay in allPrograms.
                programsByServiceSgId.put(program.getServiceSgId(), program);
            }
        }

        com.orhanobut.logger.Logger.d(TAG + "initProgram: allPrograms.size=" + allPrograms.size(), new Object[0]);
    }

    /**
     * sgInfo must be non-null, because getSpt is called on it first. The rebuild runs
     * synchronously on the caller's thread before this returns.
     */
    public void setSgInfo(SgInfo sgInfo) {
        this.spt = sgInfo.getSpt();
        this.sgInfo = sgInfo;
        rebuildPrograms();
    }

    public LinkedHashMap<String, CTInfo> getCtInfoMap() {
        return ctInfoMap;
    }

    public LinkedHashMap<String, ContentInfo> getContentMap() {
        return contentMap;
    }

    public SgInfo getSgInfo() {
        return sgInfo;
    }

    public LinkedHashMap<String, ServiceInfo> getServiceInfoMap() {
        return serviceInfoMap;
    }

    public Spt getSpt() {
        return spt;
    }

    public LinkedHashMap<String, UCInfo> getUcInfoMap() {
        return ucInfoMap;
    }

    public LinkedHashMap<String, VODInfo> getVodInfoMap() {
        return vodInfoMap;
    }

    private ProgramManager() {
        initCollections();
    }

    /**
     * Linear scan of the current Spt item list. Returns the first item whose idRef equals fileId,
     * or null when the list is null, empty or has no match.
     */
    public ItemList findItemList(String fileId) {
        List<ItemList> itemList = ProgramManager.getInstance().getSpt().getItemList();
        if(itemList!=null&&itemList.size()>0){
            for(ItemList item:itemList){
                if(TextUtils.equals(item.getIdRef(),fileId)){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 for an empty id or before the first rebuild, 1003 for a content id, 1002 for a
     * service id and 1001 otherwise. Content is checked first, so an id present in both maps gives
     * 1003. These match the codes fillEventFromContent and fillFromSlt put on events and programs.
     */
    public int getContentType(String id) {
        if (TextUtils.isEmpty(id) || contentMap == null || serviceInfoMap == null) {
            return 0;
        }
        ContentInfo contentInfo = contentMap.get(id);
        ServiceInfo serviceInfo = serviceInfoMap.get(id);

        if (contentInfo != null) {
            return 1003;
        }
        if (serviceInfo != null) {
            return 1002;
        }
        return 1001;
    }

    /**
     * Needs a prior rebuild, since these maps are null until then. Lookups go UC, CT, VOD, BFP and
     * the first hit wins. The first three go through SgDataCache.getFirstValue and BFP through
     * BfpInfoManager; no hit gives an empty string. CT and UC are keyed by service reference and
     * VOD and BFP by content reference, so either kind of id can be passed.
     */
    public String getPlayUrl(String serviceRef) {
        UCInfo ucInfo = ucInfoMap.get(serviceRef);
        CTInfo ctInfo = ctInfoMap.get(serviceRef);
        VODInfo vodInfo = vodInfoMap.get(serviceRef);
        BFPInfo bfpInfo = bfpInfoMap.get(serviceRef);
        if(ucInfo!=null){
            return SgDataCache.getInstance().getFirstValue(ucInfo.getPlayUrl());
        }
        if(ctInfo!=null){
            return SgDataCache.getInstance().getFirstValue(ctInfo.getPlayUrl());
        }
        if(vodInfo!=null){
            return SgDataCache.getInstance().getFirstValue(vodInfo.getPlayUrl());
        }
        if(bfpInfo!=null){
            return BfpInfoManager.getInstance().getPlayUrl(bfpInfo);
        }
        return "";
    }

    /**
     * Keyed by service reference; returns null when no program was built for it.
     */
    public ProgramEntity getProgramEntity(String id) {
        return programsByServiceSgId.get(id);
    }


    /**
     * Before the first rebuild every map is null and the answer is false. After that, it is true
     * if any of the four maps has the key, whether the key is a service or a content reference.
     */
    public boolean containsContent(String contentRef){
        UCInfo ucInfo = null;
        CTInfo ctInfo = null;
        VODInfo vodInfo = null;
        BFPInfo bfpInfo = null;
        if(ucInfoMap!=null){
            ucInfo = ucInfoMap.get(contentRef);
        }
        //是否任何一个
        if(ctInfoMap!=null){
            ctInfo = ctInfoMap.get(contentRef);
        }
        if(vodInfoMap!=null){
            vodInfo = vodInfoMap.get(contentRef);
        }
        if(bfpInfoMap!=null){
            bfpInfo = bfpInfoMap.get(contentRef);
        }
        if(ucInfo!=null||ctInfo!=null||vodInfo!=null||bfpInfo!=null){
            return true;
        }else {
            return false;
        }
    }

    /**
     * A content id yields a fresh EventEntity with icons, a movie, genres, names and descriptions,
     * fewer fields than fillEventFromContent sets. A service id yields the prebuilt program, which
     * may be null. Any other id, or a call before the first rebuild, yields null.
     */
    public BaseEntity getContentEntity(String id) {
        if (contentMap == null || serviceInfoMap == null) {
            return null;
        }
        ContentInfo contentInfo = contentMap.get(id);
        ServiceInfo serviceInfo = serviceInfoMap.get(id);

        if (contentInfo != null) {
            EventEntity e = new EventEntity();

            PrivateExtContent privateExt = contentInfo.getPrivateExt();
            e.setIconInfos(privateExt != null ? privateExt.getContentIcon() : null);
            if (privateExt != null) {
                Movie movie = null;
                try {
                    Gson gson = new Gson();
                    // Every type-1 description with non-empty text is parsed, and the last one
                    // wins. The catch sits outside the loop, so a failure ends parsing but keeps
                    // earlier results. For example, if the first type-1 text parses and the second
                    // is malformed, the first movie is kept; a null text also ends the loop
                    // through the catch.
                    List<DescriptionInfo> descriptionExt = privateExt.getDescriptionExt();
                    if (descriptionExt != null && descriptionExt.size() > 0) {
                        for (DescriptionInfo descriptionInfo : descriptionExt) {
                            if (descriptionInfo.getType() == 1) {
                                String text = descriptionInfo.getText();
                                if (!text.isEmpty()) {
                                    movie = gson.fromJson(text, Movie.class);
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                e.setMovie(movie);
            }
            List<GenreInfo> genreInfoList = contentInfo.getGenreInfoList();
            if (genreInfoList != null) {
                e.setGenre(genreInfoList);
            }
            e.setNameInfos(contentInfo.getNameInfoList());
            e.setDescriptionInfos(contentInfo.getDescriptionInfoList());
            return e;
        }
        if (serviceInfo != null) {
            return getProgramEntity(id);
        }
        return null;
    }

    /**
     * Copies the content fields onto the event and tags it 1003; a null event or null content
     * leaves the event unchanged.
     */
    private void fillEventFromContent(EventEntity e, ContentInfo contentInfo) {
        if (e != null && contentInfo != null) {
            e.setContentId(contentInfo.getId());
            e.setContentType(1003);
            e.setVersionNumber(contentInfo.getVersion());
            e.setValidFrom(contentInfo.getValidFrom());
            e.setValidTo(contentInfo.getValidTo());
            e.setGlobalContentID(contentInfo.getGlobalContentID());
            e.setServiceReference(contentInfo.getServiceReferenceInfoList());
            e.setAudioLanguageList(contentInfo.getAudioLanguageList());
            e.setTextLanguageList(contentInfo.getTextLanguageList());
            e.setLength(contentInfo.getLength());
            e.setGenre(contentInfo.getGenreInfoList());
            e.setTermsOfUse(contentInfo.getTermsOfUseList());

            PrivateExtContent privateExt = contentInfo.getPrivateExt();
            e.setPrivateExt(privateExt);
            if (privateExt != null) {
                e.setIconInfos(privateExt.getContentIcon());
            }

            e.setNameInfos(contentInfo.getNameInfoList());
            e.setDescriptionInfos(contentInfo.getDescriptionInfoList());
        }
    }

    /**
     * Looks entries up by the content id that fillEventFromContent set. VOD values are applied
     * first and BFP values second, so when both exist the BFP play URLs, download URL and weight
     * replace the VOD ones.
     */
    private void fillEventUrls(EventEntity event) {
        if (event == null) {
            return;
        }
        //vodInfo
        VODInfo vodInfo = vodInfoMap.get(event.getContentId());
        if(vodInfo!=null&&TextUtils.equals(vodInfo.getSgContentIdRef(),event.getContentId())){
            event.setPlayUrls(vodInfo.getPlayUrl());
            event.setDownloadUrl(vodInfo.getDownloadUrl());
            event.setWeight(vodInfo.getWeight());
        }

        //bfpInfo
        BFPInfo bfpInfo = bfpInfoMap.get(event.getContentId());
        if(bfpInfo!=null&&TextUtils.equals(bfpInfo.getSgContentIdRef(),event.getContentId())){
            event.setGlobalFileId(bfpInfo.getGlobalFileId());
            event.setPlayUrls(bfpInfo.getPlayUrl());
            event.setDownloadUrl(bfpInfo.getDownloadUrl());
            event.setWeight(bfpInfo.getWeight());

            try {
                Movie movie = null;
                Gson gson = new Gson();
                List<DescriptionInfo> descriptionExt = event.getPrivateExt().getDescriptionExt();
                if (descriptionExt != null && descriptionExt.size() > 0) {
                    String text = descriptionExt.get(0).getText();
                    if (!text.isEmpty()) {
                        movie = gson.fromJson(text, Movie.class);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Tags the program 1002 and copies the SLT service fields, including the service id the
     * rebuild then uses to find its Sls.
     */
    private void fillFromSlt(ProgramEntity bigPro, ServiceSltInfo info) {
        if (bigPro != null && info != null) {
            bigPro.setContentType(1002);
            bigPro.setServiceId(info.getServiceId());
            bigPro.setServiceId(info.getServiceId());
            bigPro.setBroadcastSvcSignaling(info.getBroadcastSvcSignalingInfo());
            bigPro.setVersionNumber(info.getSltSvcSeqNum());
            bigPro.setProtectedX(info.isProtectedX());
            bigPro.setMajorChannelNo(info.getMajorChannelNo());
            bigPro.setMinorChannelNo(info.getMinorChannelNo());
            bigPro.setServiceCategory(info.getServiceCategory());
            bigPro.setShortServiceName(info.getShortServiceName());
            bigPro.setHidden(info.isHidden());
            bigPro.setBroadbandAccessRequired(info.isBroadbandAccessRequired());
        }
    }


    /**
     * Copies the ServiceInfo fields; icons are set only when a private extension exists.
     */
    private void fillFromServiceInfo(ProgramEntity bigPro, ServiceInfo info) {
        if (bigPro != null && info != null) {
            bigPro.setValidFrom(info.getValidFrom());
            bigPro.setValidTo(info.getValidTo());
            bigPro.setGlobalServiceID(info.getGlobalServiceID());
            bigPro.setWeight(info.getWeight());
            bigPro.setEmergency(info.isEmergency());
            bigPro.setServiceTypes(info.getServiceTypeList());
            bigPro.setNameInfos(info.getNameList());
            bigPro.setDescriptionInfos(info.getDescriptionList());
            bigPro.setAudioLanguageList(info.getAudioLanguageList());
            bigPro.setTextLanguageList(info.getTextLanguageList());
            bigPro.setGenre(info.getGenreList());

            PrivateExtService privateExt = info.getPrivateExt();
            if (privateExt != null) {
                bigPro.setIconInfos(privateExt.getServiceIconList());
            }
        }
    }

    /**
     * Sets the service reference first, since the CT and UC lookups below key on it. CT play URLs
     * are applied before UC ones, each only when non-empty, so a service with both ends up with
     * the UC URLs, matching the UC-first order of getPlayUrl.
     */
    private void fillFromSls(ProgramEntity bigPro, Sls sls) {
        if (bigPro != null && sls != null) {
            UserServiceDescriptionInfo userServiceDescriptionInfo = sls.getUserServiceDescriptionInfo();
            if (userServiceDescriptionInfo != null) {
                bigPro.setServiceSgId(userServiceDescriptionInfo.getSgServiceIdRef());
                bigPro.setServiceStatus(userServiceDescriptionInfo.isServiceStatus());
                bigPro.setSlsName(userServiceDescriptionInfo.getNameInfoList());
                bigPro.setServiceLanguage(userServiceDescriptionInfo.getServiceLanguage());
            }
            VPLInfo vplInfo = sls.getVplInfo();
            if(vplInfo!=null){
                bigPro.setVpl(vplInfo);
                CTInfo ctInfo = ctInfoMap.get(bigPro.getServiceSgId());
                if(ctInfo!=null){
                    bigPro.setIssId(ctInfo.getIssId());
                    bigPro.setCtsId(ctInfo.getCtsId());
                    List<String> playUrl = ctInfo.getPlayUrl();
                    if(playUrl!=null&&playUrl.size()>0){
                        bigPro.setPlayUrls(playUrl);
                    }
                }
                UCInfo ucInfo = ucInfoMap.get(bigPro.getServiceSgId());
                if(ucInfo!=null){
                    List<String> playUrl = ucInfo.getPlayUrl();
                    if(playUrl!=null&&playUrl.size()>0){
                        bigPro.setPlayUrls(playUrl);
                    }
                }
            }

        }
    }

    public LinkedHashMap<String, BFPInfo> getBfpInfoMap() {
        return bfpInfoMap;
    }

    /**
     * Collects every item whose directoryEntry lists the given item's id and uses the last one
     * found. It then scans all pages in order and returns the content type, 2 or 3, of the first
     * element referencing that item. No such parent or element gives -1.
     */
    public int findItemContentType(ItemList itemList) {
        List<ItemList> list = new ArrayList<>();
        ProgramManager.getInstance().getSpt().getItemList().forEach(_itemList -> {
            List<String> directoryEntry = _itemList.getDirectoryEntry();
            if (directoryEntry != null) {
                directoryEntry.forEach(s -> {
                    if (TextUtils.equals(s, itemList.getId())) {
                        list.add(_itemList);
                    }
                });
            }

        });
        if (list.size() > 0) {
            List<PageList> pageList = ProgramManager.getInstance().getSpt().getPageList();
            for (PageList _pageList : pageList) {
                List<ElementList> elementList = _pageList.getElementList();
                if (elementList != null) {
                    for (ElementList _elementList : elementList) {
                        if (_elementList.getContentType() != -1 && TextUtils.equals(list.get(list.size() - 1).getId(), _elementList.getItemIdRef())) {
                            if (_elementList.getContentType() == 3 || _elementList.getContentType() == 2) {
                                return _elementList.getContentType();
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * True only for types 10 and 11.
     */
    public boolean isSpecialContentType(int type) {
        return type == 11 || type == 10;
    }


}
