/*
 * Top-level shape of the feed's JSON reply, parsed by MSNDataProvider with fastjson.
 */
package com.braranor.browser.homeview.news.msn.bean;

import androidx.annotation.Keep;

@Keep
public class MSNResponse {

    /**
     * MSNDataProvider does not read the status fields; it judges success only by whether report
     * holds articles.
     */
    public String statusCode;
    public String statusDescription;
    public MSNReportBean report;

    public MSNReportBean getReport() {
        return report;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setReport(MSNReportBean report) {
        this.report = report;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
