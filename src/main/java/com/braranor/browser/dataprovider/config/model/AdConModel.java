/*
 * Models the ad configuration: an overall status string and a list of per-position entries. Each
 * entry carries a daily frequency, an on/off flag, an image and click URL, a white list and
 * percent-weighted ad sources. isValid on the model and on each entry tells whether anything is
 * usable. isRandom on a source rolls against its percent.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Random;

@Keep
public class AdConModel  extends BaseModel{
    private String status;//广告总开关

    private List<AdsConBean> adsCon;
    /**
     * One ad slot. Besides its configured values it carries showTimes and lastut, which only
     * change through their setters.
     */
    @Keep
     public static class AdsConBean{
        private int freq;// 每24小时展示广告次数
        private String position;// 广告类型 HOME_BANNER“home_banner”, HOME_SPLASH“home_splash”, NEWS_DETAIL_SPLASH“news_detail_splash”
        private String adImage;// 广告图片地址
        public int getShowTimes() {
            return showTimes;
        }
        public void setShowTimes(int showTimes) {
            this.showTimes = showTimes;
        }
        public long getLastut() {
            return lastut;
        }
        public void setLastut(long lastut) {
            this.lastut = lastut;
        }
        private int showTimes;/** 每日展示次数 */
        private long lastut;/** 最后一次展示广告 */
        private boolean show;// 开关
        private String adUrl;// 广告图点击跳转地址
        private List<AdSourceBean> adSource;// 广告类型数组
        /**
         * Held as one string, not a list; nothing here splits or checks it.
         */
        private String whiteList;// 白名单



         public String getPosition() {
              return position;
         }

         public String getWhiteList() {
              return whiteList;
         }

         public void setWhiteList(String whiteList) {
              this.whiteList = whiteList;
         }

         @Keep
         public static class AdSourceBean {
            private String name;
            private int percent;

            public void setName(String name) {
                this.name = name;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }

            public String getName() {
                return name;
            }

            public int getPercent() {
                return percent;
            }

            /**
             * nextInt(100) gives 0 to 99. So percent 30 returns true on about 30% of calls, 0 or
             * less never does, and 100 or more always does. Each call makes a new Random.
             */
            public boolean isRandom() {
               return  new Random().nextInt(100) < percent;
            }
        }

        public int getFreq() {
            return freq;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getAdImage() {
            return adImage;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public List<AdSourceBean> getAdSource() {
            return adSource;
        }

        public void setAdSource(List<AdSourceBean> adSource) {
            this.adSource = adSource;
        }
         /**
          * Needs show to be true and at least one ad source. freq, position and the URLs are not
          * checked.
          */
         public boolean isValid(){
            return  show && adSource != null && adSource.size() > 0;
        }
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public List<AdsConBean> getAdsCon() {
        return adsCon;
    }

    public void setAdsCon(List<AdsConBean> adsCon) {
        this.adsCon = adsCon;
    }

    /**
     * Only checks that the list exists and has at least one entry. Entries that fail their own
     * isValid still count.
     */
    public boolean isValid() {
         return adsCon!= null && !adsCon.isEmpty();
    }
}
