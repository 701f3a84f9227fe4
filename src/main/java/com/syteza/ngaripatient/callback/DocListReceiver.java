package com.syteza.ngaripatient.callback;

import com.syteza.ngaripatient.publicmodule.AddDocListFragment.DocTransferBean;

import java.util.List;

/**
 * The listener package's DocListReceiver for a receiver that shows what it gets as text.
 */
public interface DocListReceiver extends com.syteza.ngaripatient.listener.DocListReceiver {

    void showText(Object src);

    @Override
    default void onDocListChanged(List<DocTransferBean> docList) {
        showText(docList);
    }
}
