/*
 * Holds one download's stored state as a plain bean, where each field is one column value. A row
 * is filled either through the 34-argument constructor in field order or through the empty
 * constructor and setters. Progress is kept as three per-segment byte counters that
 * getCurrentProgress adds up, and syncTotalBytes copies that sum into total_bytes. Several flags
 * have two accessor names over the same field, so a write through either name is seen by both. No
 * setter checks its value, so status codes, counts and times are only as valid as what the caller
 * stores.
 */
package com.braranor.browser.downloadprovider.dao;

/**
 * One download row of table "EDOWNLOAD_INFO" (see EDownloadInfoDao.Properties for the column order).
 * Statuses of current_status: 100 waiting, 101 queued, 130 running, 103/104 waiting for Wi-Fi/network,
 * 106/107 retry pending/granted, 120-123 paused, 143 cancelled, 144 failed, 160 done.
 */
public class EDownloadInfo {
    /**
     * Boxed so it can be null before the row has an id; getDownloadId reads null as 0.
     */
    private Long id;
    private String link_url;
    private String file_name;
    private String cache_path;
    private String save_path;
    private String cookie_data;
    private String user_agent;
    private String referer;
    private String mime_type;
    /**
     * Expected length in bytes; syncTotalBytes overwrites it with the saved-byte sum, after which
     * it equals getCurrentProgress.
     */
    private long total_bytes;
    /**
     * The speed and the two sample values are only stored here; nothing in this class computes one
     * from the others.
     */
    private long speed_bytes;
    private long last_sample_time;
    private long last_sample_bytes;
    /**
     * Stored on its own; getCurrentProgress always adds all three segment counters, whatever this
     * count is.
     */
    private int thread_count;
    /**
     * Per-segment saved-byte counters; any nonzero value here is counted by getCurrentProgress,
     * even in a segment beyond thread_count.
     */
    private long thread_no1;
    private long thread_no2;
    private long thread_no3;
    private boolean is_show_notify;
    private boolean is_notification_shown;
    private boolean is_hide_from_list;
    /**
     * Any int is accepted; the codes listed on the class are not checked here.
     */
    private int current_status;
    private int allowed_network;
    private int retry_count;
    private boolean is_retry_on;
    private long creation_time;
    private long last_modification_time;
    /**
     * Also read and written through hasDownloadToken, grantDownloadToken and removeDownloadToken.
     */
    private boolean is_got_token;
    /**
     * Also read by isDeleted; both getters return this one field.
     */
    private boolean is_deleted;
    /**
     * Has two accessor pairs over this one field, getIsActionSelected/setIsActionSelected and
     * isActionSelected/setActionSelected.
     */
    private boolean isActionSelected;
    private String privacyId;
    private String tag;
    private String fileType;
    /**
     * The only boxed flag, so it can hold null; getIsVideoToAudio then returns null, which throws
     * NullPointerException if unboxed into a boolean.
     */
    private Boolean isVideoToAudio;
    private String expand;

    /**
     * Leaves every field at its Java default: id, every string and isVideoToAudio null, numbers 0,
     * and primitive flags false.
     */
    public EDownloadInfo() {
    }

    /**
     * Arguments are assigned in field order; neighbours of the same type, such as the three
     * segment counters or the string columns, still compile when swapped, so every call must keep
     * this order exactly.
     */
    public EDownloadInfo(Long id, String link_url, String file_name, String cache_path, String save_path, String cookie_data, String user_agent, String referer, String mime_type, long total_bytes, long speed_bytes, long last_sample_time, long last_sample_bytes, int thread_count, long thread_no1, long thread_no2, long thread_no3, boolean is_show_notify, boolean is_notification_shown, boolean is_hide_from_list, int current_status, int allowed_network, int retry_count, boolean is_retry_on, long creation_time, long last_modification_time, boolean is_got_token, boolean is_deleted, boolean isActionSelected, String privacyId, String tag, String fileType, Boolean isVideoToAudio, String expand) {
        this.id = id;
        this.link_url = link_url;
        this.file_name = file_name;
        this.cache_path = cache_path;
        this.save_path = save_path;
        this.cookie_data = cookie_data;
        this.user_agent = user_agent;
        this.referer = referer;
        this.mime_type = mime_type;
        this.total_bytes = total_bytes;
        this.speed_bytes = speed_bytes;
        this.last_sample_time = last_sample_time;
        this.last_sample_bytes = last_sample_bytes;
        this.thread_count = thread_count;
        this.thread_no1 = thread_no1;
        this.thread_no2 = thread_no2;
        this.thread_no3 = thread_no3;
        this.is_show_notify = is_show_notify;
        this.is_notification_shown = is_notification_shown;
        this.is_hide_from_list = is_hide_from_list;
        this.current_status = current_status;
        this.allowed_network = allowed_network;
        this.retry_count = retry_count;
        this.is_retry_on = is_retry_on;
        this.creation_time = creation_time;
        this.last_modification_time = last_modification_time;
        this.is_got_token = is_got_token;
        this.is_deleted = is_deleted;
        this.isActionSelected = isActionSelected;
        this.privacyId = privacyId;
        this.tag = tag;
        this.fileType = fileType;
        this.isVideoToAudio = isVideoToAudio;
        this.expand = expand;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getCache_path() {
        return cache_path;
    }

    public void setCache_path(String cache_path) {
        this.cache_path = cache_path;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public String getCookie_data() {
        return cookie_data;
    }

    public void setCookie_data(String cookie_data) {
        this.cookie_data = cookie_data;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public long getTotal_bytes() {
        return total_bytes;
    }

    public void setTotal_bytes(long total_bytes) {
        this.total_bytes = total_bytes;
    }

    public long getSpeed_bytes() {
        return speed_bytes;
    }

    public void setSpeed_bytes(long speed_bytes) {
        this.speed_bytes = speed_bytes;
    }

    public long getLast_sample_time() {
        return last_sample_time;
    }

    public void setLast_sample_time(long last_sample_time) {
        this.last_sample_time = last_sample_time;
    }

    public long getLast_sample_bytes() {
        return last_sample_bytes;
    }

    public void setLast_sample_bytes(long last_sample_bytes) {
        this.last_sample_bytes = last_sample_bytes;
    }

    public int getThread_count() {
        return thread_count;
    }

    public void setThread_count(int thread_count) {
        this.thread_count = thread_count;
    }

    public long getThread_no1() {
        return thread_no1;
    }

    public void setThread_no1(long thread_no1) {
        this.thread_no1 = thread_no1;
    }

    public long getThread_no2() {
        return thread_no2;
    }

    public void setThread_no2(long thread_no2) {
        this.thread_no2 = thread_no2;
    }

    public long getThread_no3() {
        return thread_no3;
    }

    public void setThread_no3(long thread_no3) {
        this.thread_no3 = thread_no3;
    }

    public boolean getIs_show_notify() {
        return is_show_notify;
    }

    public void setIs_show_notify(boolean is_show_notify) {
        this.is_show_notify = is_show_notify;
    }

    public boolean getIs_notification_shown() {
        return is_notification_shown;
    }

    public void setIs_notification_shown(boolean is_notification_shown) {
        this.is_notification_shown = is_notification_shown;
    }

    public boolean getIs_hide_from_list() {
        return is_hide_from_list;
    }

    public void setIs_hide_from_list(boolean is_hide_from_list) {
        this.is_hide_from_list = is_hide_from_list;
    }

    public int getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(int current_status) {
        this.current_status = current_status;
    }

    public int getAllowed_network() {
        return allowed_network;
    }

    public void setAllowed_network(int allowed_network) {
        this.allowed_network = allowed_network;
    }

    public int getRetry_count() {
        return retry_count;
    }

    public void setRetry_count(int retry_count) {
        this.retry_count = retry_count;
    }

    public boolean getIs_retry_on() {
        return is_retry_on;
    }

    public void setIs_retry_on(boolean is_retry_on) {
        this.is_retry_on = is_retry_on;
    }

    public long getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(long creation_time) {
        this.creation_time = creation_time;
    }

    public long getLast_modification_time() {
        return last_modification_time;
    }

    public void setLast_modification_time(long last_modification_time) {
        this.last_modification_time = last_modification_time;
    }

    public boolean getIs_got_token() {
        return is_got_token;
    }

    public void setIs_got_token(boolean is_got_token) {
        this.is_got_token = is_got_token;
    }

    public boolean getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public boolean getIsActionSelected() {
        return isActionSelected;
    }

    public void setIsActionSelected(boolean isActionSelected) {
        this.isActionSelected = isActionSelected;
    }

    public String getPrivacyId() {
        return privacyId;
    }

    public void setPrivacyId(String privacyId) {
        this.privacyId = privacyId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Boolean getIsVideoToAudio() {
        return isVideoToAudio;
    }

    public void setIsVideoToAudio(Boolean isVideoToAudio) {
        this.isVideoToAudio = isVideoToAudio;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    /** The row id as the int used for notification ids and intent extras. */
    public int getDownloadId() {
        // The cast keeps only the low 32 bits: id 42 gives 42, but 4294967338 (2^32 + 42) also
        // gives 42.
        return id == null ? 0 : (int) id.longValue();
    }

    /** Bytes saved so far: the sum of the three segment counters. */
    public long getCurrentProgress() {
        // Plain long addition with no look at thread_count; segments 500, 250 and 0 give 750.
        return thread_no1 + thread_no2 + thread_no3;
    }

    /** Takes the saved bytes as the total, for a download whose length was unknown. */
    public void syncTotalBytes() {
        // Afterwards a progress-to-total ratio reads exactly 1; with segments 500, 250 and 0 the
        // total becomes 750 whatever it was before.
        total_bytes = getCurrentProgress();
    }

    /**
     * Same field as getIs_deleted.
     */
    public boolean isDeleted() {
        return is_deleted;
    }

    public boolean hasDownloadToken() {
        return is_got_token;
    }

    /**
     * Only sets this row's flag; nothing here limits how many rows hold a token at once.
     */
    public void grantDownloadToken() {
        is_got_token = true;
    }

    public void removeDownloadToken() {
        is_got_token = false;
    }

    public boolean isActionSelected() {
        return isActionSelected;
    }

    /**
     * Writes the same field as setIsActionSelected.
     */
    public void setActionSelected(boolean actionSelected) {
        isActionSelected = actionSelected;
    }
}
