/*
 * Plain data holder for an ad configuration: a top-level model with scheduling numbers and a list
 * of entries, each entry listing named ad sources with a percent weight. Fields are public and are
 * also reachable through getters and setters. @Keep on each class makes code shrinking keep the
 * classes and their members. Some accessors apply rules rather than just returning a field: a
 * floor on the interval, checks for a usable config or entry, and a random draw against a source's
 * percent.
 */
package com.braranor.browser.adview.model;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Random;

@Keep
public class AdConModel {

    public List<AdsConBean> adsCon;
    public int config_id;
    public String status;
    public int skipCount;
    public long timestamp;
    public int skipSecond;
    public int intervalTime;
    /**
     * Defaults to 1 when nothing sets it; the other fields start at Java defaults (0, null or
     * false).
     */
    public int showAdPlan = 1;

    public List<AdsConBean> getAdsCon() {
        return adsCon;
    }

    public int getConfig_id() {
        return config_id;
    }

    /**
     * Floors the stored value at 60 without changing the field: a stored 0 or 45 reads as 60, and
     * 90 stays 90.
     */
    public int getIntervalTime() {
        return Math.max(intervalTime,60);
    }

    public int getShowAdPlan() {
        return showAdPlan;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public int getSkipSecond() {
        return skipSecond;
    }

    public String getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A config counts as usable only when it has at least one entry; a null list and an empty list
     * both return false, and the entries themselves are not checked here.
     */
    public boolean isValid() {
        if (adsCon == null || adsCon.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setAdsCon(List<AdsConBean> adsCon) {
        this.adsCon = adsCon;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setShowAdPlan(int showAdPlan) {
        this.showAdPlan = showAdPlan;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public void setSkipSecond(int skipSecond) {
        this.skipSecond = skipSecond;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Keep
    public static class AdsConBean {

        public boolean show;
        public String adImage;
        public String position;
        public String whiteList;
        public String adUrl;
        public List<AdSourceBean> adSource;
        public int  freq;
        public int  showTimes;  //显示次数
        public long lastut;

        public String getAdImage() {
            return adImage;
        }

        public List<AdSourceBean> getAdSource() {
            return adSource;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public int getFreq() {
            return freq;
        }

        public long getLastut() {
            return lastut;
        }

        public String getPosition() {
            return position;
        }

        public int getShowTimes() {
            return showTimes;
        }

        public String getWhiteList() {
            return whiteList;
        }

        public boolean isShow() {
            return show;
        }

        /**
         * An entry counts only when show is true and it lists at least one source; the sources'
         * percents are not checked.
         */
        public boolean isValid() {
            if(!show || adSource == null || adSource.size() <= 0) {
                return false;
            }
            return true;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public void setAdSource(List<AdSourceBean> adSource) {
            this.adSource = adSource;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        public void setLastut(long lastut) {
            this.lastut = lastut;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setShowTimes(int showTimes) {
            this.showTimes = showTimes;
        }

        public void setWhiteList(String whiteList) {
            this.whiteList = whiteList;
        }

        @Keep
        public static class AdSourceBean {

            public String name;
            public int percent;

            public String getName() {
                return name;
            }

            public int getPercent() {
                return percent;
            }

            /**
             * Draws from 0 to 99 and returns true when the draw is below percent, so percent 30
             * passes for 30 of the 100 values. Percent 0 or less never passes, and 100 or more
             * always does.
             */
            public boolean isRandom() {
                // A new Random is built on each call, so repeated calls make independent draws.
                int rdNum = new Random().nextInt(100);
                if(rdNum >= percent) {
                    return false;
                }
                return true;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }
        }

    }
}
