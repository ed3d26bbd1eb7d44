/*
 * Result of the new OAID library for one OaidFetchTask: a failure ("-2") falls back to the legacy
 * DeviceID path; any other result goes on to the task's callback.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

final class OaidFetchTaskCallback implements OaidCallback {

    final OaidFetchTask task;

    OaidFetchTaskCallback(OaidFetchTask task) {
        this.task = task;
    }

    @Override
    public void onOaidResult(String oaid) {
        if ("-2".equals(oaid)) {
            OAIDManager.loadLegacyOaid(task.context, task.callback);
        } else {
            task.callback.onOaidResult(oaid);
        }
    }
}
