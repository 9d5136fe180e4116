/*
 * Stand-in for the news SDK+'s scheduled-notification config model (outside code): the
 * "scheduledNotifications" section of the SDK+ config, read with Gson. Members carry the names the
 * project's code calls them by (the one-letter ones included).
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyratra.android.plus.notifications.scheduled.content.NotificationContentConfig;
import com.cyratra.android.plus.notifications.scheduled.read_more.ReadMoreItemConfig;
import com.cyratra.android.plus.notifications.scheduled.read_more.ReadMoreNotificationsLayoutConfig;
import com.cyratra.android.plus.notifications.scheduled.time_window.AllowedTimeWindows;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.plus.events.EventsPlaceholder;

public class ScheduledNotificationsConfig extends EventsPlaceholder {
    @SerializedName("notificationsContent")
    private NotificationContentConfig notificationsContent = new NotificationContentConfig();
    @SerializedName("readMoreItem")
    private ReadMoreItemConfig readMoreItem = new ReadMoreItemConfig();
    @SerializedName("scheduledNotificationsLayout")
    private ScheduledNotificationsLayout scheduledNotificationsLayout = new ScheduledNotificationsLayout();
    @SerializedName("smartNotificationFrequency")
    private SmartNotificationFrequency smartNotificationFrequency;
    @SerializedName("nativeLargeIcon")
    private boolean nativeLargeIcon;

    public static ArrayList<String> getRequiredFields() {
        return list("notificationsContent", "scheduledNotificationsLayout", "smartNotificationFrequency");
    }

    static ArrayList<String> list(String... keys) {
        return new ArrayList<>(Arrays.asList(keys));
    }

    /** The content config. */
    public NotificationContentConfig b() {
        return notificationsContent;
    }

    /** The read-more item config. */
    public ReadMoreItemConfig c() {
        return readMoreItem;
    }

    /** The layouts. */
    public ScheduledNotificationsLayout d() {
        return scheduledNotificationsLayout;
    }

    /** Native notifications load the item's image a second time as their large icon. */
    public boolean i() {
        return nativeLargeIcon;
    }

    public SmartNotificationFrequency getSmartNotificationFrequency() {
        return smartNotificationFrequency;
    }

    /** Layout parts that events report as JSON; written to a parcel as that JSON. */
    public abstract static class ConfigPart implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }
    }

    /** A layout's config: its collapsed and expanded layout keys and its own properties. */
    public abstract static class LayoutConfig<P> {
        @SerializedName("collapsedLayout")
        private String collapsedLayout;
        @SerializedName("expandedLayout")
        private String expandedLayout;
        @SerializedName("layoutSpecificProperties")
        private P layoutSpecificProperties;

        protected LayoutConfig(String collapsedLayout, String expandedLayout, P layoutSpecificProperties) {
            this.collapsedLayout = collapsedLayout;
            this.expandedLayout = expandedLayout;
            this.layoutSpecificProperties = layoutSpecificProperties;
        }

        /** Required keys. */
        public static ArrayList<String> d() {
            return list("collapsedLayout", "expandedLayout");
        }

        public String getCollapsedLayout() {
            return collapsedLayout;
        }

        public String getExpandedLayout() {
            return expandedLayout;
        }

        public P getLayoutSpecificProperties() {
            return layoutSpecificProperties;
        }
    }

    public static class ScheduledNotificationsLayout {
        @SerializedName("layoutType")
        private String layoutType = "singleItemNotificationsLayout";
        @SerializedName("contentNotificationLayout")
        private ContentNotificationLayout contentNotificationLayout = new ContentNotificationLayout();
        @SerializedName("readMoreNotificationsLayout")
        private ReadMoreNotificationsLayoutConfig readMoreNotificationsLayout = new ReadMoreNotificationsLayoutConfig();

        /** Required keys. */
        public static ArrayList<String> f() {
            return list("layoutType", "contentNotificationLayout");
        }

        public String getLayoutTypeKey() {
            return layoutType;
        }

        /** The content layouts. */
        public ContentNotificationLayout b() {
            return contentNotificationLayout;
        }

        /** The read-more layout. */
        public ReadMoreNotificationsLayoutConfig d() {
            return readMoreNotificationsLayout;
        }

        public static class ContentNotificationLayout {
            @SerializedName("multipleItemNotificationsLayout")
            private MultipleItemNotificationsLayout multiple = new MultipleItemNotificationsLayout();
            @SerializedName("singleItemNotificationsLayout")
            private SingleItemNotificationsLayout single = new SingleItemNotificationsLayout();

            /** The multiple-item layout. */
            public MultipleItemNotificationsLayout a() {
                return multiple;
            }

            /** The single-item layouts. */
            public SingleItemNotificationsLayout b() {
                return single;
            }
        }

        public static class MultipleItemNotificationsLayout extends LayoutConfig<MultipleItemNotificationsLayout.LayoutSpecificProperties> {
            public MultipleItemNotificationsLayout() {
                super(null, null, new LayoutSpecificProperties());
            }

            public static class LayoutSpecificProperties {
            }
        }

        public static class SingleItemNotificationsLayout {
            @SerializedName("trendingNotificationsLayout")
            private TrendingNotificationsLayout trending = new TrendingNotificationsLayout();
            @SerializedName("sponsoredNotificationsLayout")
            private SponsoredNotificationsLayout sponsored = new SponsoredNotificationsLayout();

            public TrendingNotificationsLayout getTrendingNotificationsLayout() {
                return trending;
            }

            public SponsoredNotificationsLayout getSponsoredNotificationsLayout() {
                return sponsored;
            }

            public static class SponsoredNotificationsLayout extends LayoutConfig<SponsoredNotificationsLayout.LayoutSpecificProperties> {
                public SponsoredNotificationsLayout() {
                    super("layout_sponsored_content_collapsed_default", "layout_sponsored_content_expanded_default",
                            new LayoutSpecificProperties());
                }

                public static class LayoutSpecificProperties {
                }
            }

            public static class TrendingNotificationsLayout extends LayoutConfig<TrendingNotificationsLayout.LayoutSpecificProperties> {
                public TrendingNotificationsLayout() {
                    super("layout_collapsed_single_default", "layout_expanded_single_default", new LayoutSpecificProperties());
                }

                /** Required keys. */
                public static ArrayList<String> f() {
                    return d();
                }

                public static class LayoutSpecificProperties {
                    @SerializedName("layout_collapsed_single_default")
                    private LayoutCollapsedSingleDefault singleDefault = new LayoutCollapsedSingleDefault();
                    @SerializedName("layout_collapsed_single_item_v1")
                    private LayoutCollapsedSingleItemV1 singleItemV1 = new LayoutCollapsedSingleItemV1();
                    @SerializedName("layout_collapsed_single_item_v2")
                    private LayoutCollapsedSingleItemV2 singleItemV2 = new LayoutCollapsedSingleItemV2();
                    @SerializedName("layout_expanded_single_default")
                    private LayoutExpandedSingleDefault expanded = new LayoutExpandedSingleDefault();

                    public LayoutCollapsedSingleDefault getSingleDefaultCollapsedConfig() {
                        return singleDefault;
                    }

                    public LayoutCollapsedSingleItemV1 getSingleItemV1CollapsedConfig() {
                        return singleItemV1;
                    }

                    public LayoutCollapsedSingleItemV2 getSingleItemV2CollapsedConfig() {
                        return singleItemV2;
                    }

                    public LayoutExpandedSingleDefault getExpandedConfig() {
                        return expanded;
                    }

                    public static class LayoutCollapsedSingleDefault extends ConfigPart {
                        @SerializedName("imageOnRight")
                        private boolean imageOnRight;

                        /** The image stands right of the text. */
                        public boolean a() {
                            return imageOnRight;
                        }
                    }

                    public static class LayoutCollapsedSingleItemV1 extends ConfigPart {
                        @SerializedName("actionIconUrl")
                        private String actionIconUrl;
                        @SerializedName("actionTextKey")
                        private String actionTextKey = "next";
                        @SerializedName("titleOnTwoLines")
                        private boolean titleOnTwoLines;
                        @SerializedName("timeHidden")
                        private boolean timeHidden;

                        /** The URL of the next action's icon. */
                        public String a() {
                            return actionIconUrl;
                        }

                        /** The localization key of the next action's text. */
                        public String b() {
                            return actionTextKey;
                        }

                        /** The title takes two lines (and the description goes). */
                        public boolean c() {
                            return titleOnTwoLines;
                        }

                        /** The time is hidden. */
                        public boolean d() {
                            return timeHidden;
                        }
                    }

                    public static class LayoutCollapsedSingleItemV2 extends ConfigPart {
                        @SerializedName("actionTextKey")
                        private String actionTextKey = "open";
                        @SerializedName("transparentAction")
                        private boolean transparentAction;
                        @SerializedName("titleOnMultipleLines")
                        private boolean titleOnMultipleLines;
                        @SerializedName("timeHidden")
                        private boolean timeHidden;

                        /** The localization key of the action's text. */
                        public String a() {
                            return actionTextKey;
                        }

                        /** The action has a transparent background. */
                        public boolean b() {
                            return transparentAction;
                        }

                        /** The title takes several lines (and the description goes). */
                        public boolean c() {
                            return titleOnMultipleLines;
                        }

                        /** The time is hidden. */
                        public boolean d() {
                            return timeHidden;
                        }
                    }

                    public static class LayoutExpandedSingleDefault extends ConfigPart {
                        @SerializedName("descriptionHidden")
                        private boolean descriptionHidden;
                        @SerializedName("timeHidden")
                        private boolean timeHidden;

                        /** The description is hidden. */
                        public boolean a() {
                            return descriptionHidden;
                        }

                        /** The time is hidden. */
                        public boolean b() {
                            return timeHidden;
                        }
                    }
                }
            }
        }
    }

    public static class SmartNotificationFrequency {
        @SerializedName("engagementGroups")
        private List<EngagementGroups> engagementGroups = new ArrayList<>();

        /** Required keys. */
        public static ArrayList<String> b() {
            return list("engagementGroups");
        }

        /** The engagement groups. */
        public List<EngagementGroups> a() {
            return engagementGroups;
        }

        public static class EngagementGroups {
            @SerializedName("groupName")
            private String groupName;
            @SerializedName("demoteToGroup")
            private String demoteToGroup;
            @SerializedName("promoteToGroup")
            private String promoteToGroup;
            @SerializedName("demoteUnengagedActionsCount")
            private int demoteThreshold = -1;
            @SerializedName("promoteEngagedActionsCount")
            private int promoteThreshold = -1;
            @SerializedName("actionsCountIntervalMs")
            private long actionsCountIntervalMs = 7 * 24 * 3600_000L;
            @SerializedName("notificationsConfig")
            private NotificationsConfig notificationsConfig = new NotificationsConfig();

            /** Required keys of the "Default" group. */
            public static ArrayList<String> a() {
                return list("groupName", "notificationsConfig");
            }

            /** Required keys of the other groups. */
            public static ArrayList<String> g() {
                return list("groupName");
            }

            /** The group to demote to. */
            public String b() {
                return demoteToGroup;
            }

            /** Engaged actions that promote (-1: never). */
            public int c() {
                return promoteThreshold;
            }

            /** The group's name. */
            public String d() {
                return groupName;
            }

            /** The group's notification settings. */
            public NotificationsConfig f() {
                return notificationsConfig;
            }

            /** Unengaged actions that demote (-1: never). */
            public int i() {
                return demoteThreshold;
            }

            /** The group to promote to. */
            public String j() {
                return promoteToGroup;
            }

            /** The period over which the actions are counted. */
            public long l() {
                return actionsCountIntervalMs;
            }

            public static class NotificationsConfig {
                @SerializedName("autoNextItemIntervalMs")
                private long autoNextItemIntervalMs = 3600_000L;
                @SerializedName("contentRefreshIntervalMs")
                private long contentRefreshIntervalMs = 4 * 3600_000L;
                @SerializedName("maxNotificationsPerDay")
                private int maxNotificationsPerDay = -1;
                @SerializedName("allowedTimeWindows")
                private List<AllowedTimeWindows> allowedTimeWindows = new ArrayList<>();

                /** Required keys. */
                public static ArrayList<String> c() {
                    return list("autoNextItemIntervalMs");
                }

                /** The delay before the next item is shown by itself. */
                public long b() {
                    return autoNextItemIntervalMs;
                }

                public long getContentRefreshIntervalMs() {
                    return contentRefreshIntervalMs;
                }

                /** -1: no daily limit. */
                public int getMaxNotificationsPerDay() {
                    return maxNotificationsPerDay;
                }

                public List<AllowedTimeWindows> getAllowedTimeWindows() {
                    return allowedTimeWindows;
                }
            }
        }

        /** Reads the groups one by one, dropping entries that are not objects. */
        public static class SmartNotificationFrequencyAdapter implements JsonDeserializer<SmartNotificationFrequency> {
            @Override
            public SmartNotificationFrequency deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                SmartNotificationFrequency frequency = new SmartNotificationFrequency();
                JsonElement groups = json.getAsJsonObject().get("engagementGroups");
                if (groups != null && groups.isJsonArray()) {
                    for (JsonElement group : groups.getAsJsonArray()) {
                        if (group.isJsonObject()) {
                            frequency.engagementGroups.add(context.deserialize(group, EngagementGroups.class));
                        }
                    }
                }
                return frequency;
            }
        }
    }
}
