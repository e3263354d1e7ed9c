/*
 * Generic list screen for records of type T, with an empty-list text.
 */
package com.alnevo.zuoci.view;

import java.util.List;

public interface RecordListView<T> extends LoadDataView{

    void renderRecordList(List<T> recordList);

    void showNoRecordText();

    void hideNoRecordText();
}
