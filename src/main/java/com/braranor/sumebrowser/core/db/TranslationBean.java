/*
 * Holds one row of TRANSLATION_BEAN as TranslationBeanDao writes and reads it. There are twenty
 * nullable fields, each with a getter and setter. They are filled either all at once by the full
 * constructor, in column order, or one by one through setters when an existing bean is refreshed.
 * Serializable lets the whole bean travel as one object. The selection mark is transient, so Java
 * serialization skips it, and the DAO has no column for it.
 */
package com.braranor.sumebrowser.core.db;

/**
 * One saved word (type 0) or sentence (type 1). album is the phrasebook, studiesNum and flashType the
 * flash-card progress, flag the sync state (0 synced, 1 new, 2 changed, 4 deleted), url the
 * translation text.
 */
public class TranslationBean implements java.io.Serializable {

    /**
     * Null until inserted. The DAO then sets it to the new row id, and hasKey tests whether it is
     * non-null.
     */
    private Long id;
    private String name;
    private Long updated_at;
    private Long cid;
    private Integer type;
    private String origin;
    private String uuid;
    private Integer studiesNum;
    private Integer flag;
    private String album;
    private String usage;
    private String url;
    private String us;
    private String uk;
    private String usUrl;
    private String ukUrl;
    private String from;
    private String to;
    private Integer flashType;
    private Integer version;

    /** Selection mark of a list screen; not stored. */
    private transient boolean selected;

    /**
     * Leaves every field null, id included, so saving such a bean through the DAO lets SQLite
     * assign the key.
     */
    public TranslationBean() {
    }

    /**
     * The parameters follow the table's column order, so readEntity can pass cursor columns 0 to
     * 19 straight in. Many neighbouring parameters share a type, so swapping two of them compiles
     * but stores values in the wrong fields.
     */
    public TranslationBean(Long id, String name, Long updated_at, Long cid, Integer type, String origin, String uuid, Integer studiesNum, Integer flag, String album, String usage, String url, String us, String uk, String usUrl, String ukUrl, String from, String to, Integer flashType, Integer version) {
        this.id = id;
        this.name = name;
        this.updated_at = updated_at;
        this.cid = cid;
        this.type = type;
        this.origin = origin;
        this.uuid = uuid;
        this.studiesNum = studiesNum;
        this.flag = flag;
        this.album = album;
        this.usage = usage;
        this.url = url;
        this.us = us;
        this.uk = uk;
        this.usUrl = usUrl;
        this.ukUrl = ukUrl;
        this.from = from;
        this.to = to;
        this.flashType = flashType;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    /**
     * A non-null id is bound as _id on insert, so the row is written under that key rather than a
     * newly assigned one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getStudiesNum() {
        return studiesNum;
    }

    public void setStudiesNum(Integer studiesNum) {
        this.studiesNum = studiesNum;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getUk() {
        return uk;
    }

    public void setUk(String uk) {
        this.uk = uk;
    }

    public String getUsUrl() {
        return usUrl;
    }

    public void setUsUrl(String usUrl) {
        this.usUrl = usUrl;
    }

    public String getUkUrl() {
        return ukUrl;
    }

    public void setUkUrl(String ukUrl) {
        this.ukUrl = ukUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getFlashType() {
        return flashType;
    }

    public void setFlashType(Integer flashType) {
        this.flashType = flashType;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Only a setter exists. Being transient, the mark lives only in this object and comes back as
     * false after deserialization.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
