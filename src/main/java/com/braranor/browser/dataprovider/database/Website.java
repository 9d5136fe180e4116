/*
 * Data holder for one top-site entry: id, title, url, icon, grid position, flags for editing,
 * deleting, user-added and visible, a type, a click count, the privacy space id and an extra
 * string. Either the thirteen-argument constructor sets every value at once, or the no-argument
 * constructor leaves them at defaults for the setters to fill. Editable, deletable, type,
 * clickCount, visible and extra have getters only, so after construction they cannot be changed
 * through this class.
 */
package com.braranor.browser.dataprovider.database;

/**
 * A top site on the home page grid, per privacy space. Built by the callers with all thirteen
 * values, or by Gson from the server's topsites list (title, url, icon).
 */
public class Website {
    private Long id;
    private String title;
    private String url;
    private String icon;
    private int position;
    private boolean editable;
    private boolean deletable;
    private int type;
    private int clickCount;
    private boolean addByUser;
    private String privacyId;
    /**
     * Starts true, so an object made with the no-argument constructor counts as visible even
     * though the other booleans start false; the full constructor overwrites it.
     */
    private boolean visible = true;
    private String extra;

    public Website() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order; a null id leaves the object
     * without one.
     */
    public Website(Long id, String title, String url, String icon, int position, boolean editable,
                   boolean deletable, int type, int clickCount, boolean addByUser, String privacyId,
                   boolean visible, String extra) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.position = position;
        this.editable = editable;
        this.deletable = deletable;
        this.type = type;
        this.clickCount = clickCount;
        this.addByUser = addByUser;
        this.privacyId = privacyId;
        this.visible = visible;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getEditable() {
        return editable;
    }

    public boolean getDeletable() {
        return deletable;
    }

    public int getType() {
        return type;
    }

    public int getClickCount() {
        return clickCount;
    }

    public boolean getAddByUser() {
        return addByUser;
    }

    public void setAddByUser(boolean addByUser) {
        this.addByUser = addByUser;
    }

    public String getPrivacyId() {
        return privacyId;
    }

    public void setPrivacyId(String privacyId) {
        this.privacyId = privacyId;
    }

    public boolean getVisible() {
        return visible;
    }

    public String getExtra() {
        return extra;
    }
}
