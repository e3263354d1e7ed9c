/*
 * Callbacks for after a report is made, or to show a message.
 */
package com.alnevo.zuoci.view;

public interface ReportView {
    void afterReport();

    void showMessage(String message);
}
