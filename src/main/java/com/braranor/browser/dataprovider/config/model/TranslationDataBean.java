/*
 * Carries one translation entry: source text, content and translation types, titles, state flags
 * and several result beans. Static factories return fresh lists of entries that hold only a
 * translationType, fixing which types appear and in which order.
 */
package com.braranor.browser.dataprovider.config.model;

import java.util.ArrayList;
import java.util.List;

public class TranslationDataBean {

    public String content;

    public int contentType;//内容类型 0词汇 1句子 2段落

    public int translationType;//翻译类型 0google 1dic 2wiki

    public String title;

    public String dicTitle;

    public boolean isTakingSave;//是否保存到生词本

    public boolean isError;//在线翻译是否成功

    public boolean isTakingwords;//是否是生词

    public boolean isLoading;//是否正在翻译中

    public WordTranslationBean wordTranslationBean;

    public WordTranslationBean dicTranslationBean;

    public WiKiTranslationBean wiKiTranslationBean;

    public boolean isSave;


    /**
     * Sets only translationType; content stays null, contentType stays 0 and every flag stays
     * false.
     */
    public TranslationDataBean(int translationType) {
        this.translationType = translationType;
    }

    public TranslationDataBean(String content,int contentType,int translationType,boolean isTakingwords) {
        this.content = content;
        this.contentType = contentType;
        this.translationType = translationType;
        this.isTakingwords = isTakingwords;
    }

//    0google 1dic 2wiki 组合方式
//翻译样式1
    public static List<TranslationDataBean> getTranslationSetData1() {
        // Each factory returns a new mutable ArrayList, so a caller may change it without
        // affecting other results. This one holds a single type-1 entry.
        List<TranslationDataBean> dataBeanList = new ArrayList<>();
        dataBeanList.add(new TranslationDataBean(1));
        return dataBeanList;
    }

    //    翻译样式2
    public static List<TranslationDataBean> getTranslationSetData2() {
        List<TranslationDataBean> dataBeanList = new ArrayList<>();
        dataBeanList.add(new TranslationDataBean(0));
        return dataBeanList;
    }

    //    翻译样式3
    public static List<TranslationDataBean> getTranslationSetData3() {
        List<TranslationDataBean> dataBeanList = new ArrayList<>();
        // Type 1 comes first, then type 0. getTranslationSetData3_Right holds the same two types
        // in reverse order, [0, 1]. No factory creates type 2.
        dataBeanList.add(new TranslationDataBean(1));
        dataBeanList.add(new TranslationDataBean(0));
        return dataBeanList;
    }

    //翻译样式3
    public static List<TranslationDataBean> getTranslationSetData3_Right() {
        List<TranslationDataBean> dataBeanList = new ArrayList<>();
        dataBeanList.add(new TranslationDataBean(0));
        dataBeanList.add(new TranslationDataBean(1));
        return dataBeanList;
    }

}
