package com.syteza.ngaripatient.listener;

import com.syteza.ngaripatient.publicmodule.AddDocListFragment.DocTransferBean;

import java.util.List;

/**
 * Gets AddDocListFragment's document list each time it changes.
 */
public interface DocListReceiver {

    void onDocListChanged(List<DocTransferBean> docList);
}
