/*
 * Contract for a task that returns one result or a list given max_results, can be interrupted,
 * reports cancellation and accepts an IRdatouchListener.
 */
package com.altemex.netconnect;

import java.util.List;

public interface IRdatouchTask {

    public IRdatouchResult executeForResult() throws RuntimeException;

    public List<IRdatouchResult> executeForResults(int max_results) throws RuntimeException;

    public void interrupt();

    public boolean isCancelled();

    public void setRdatouchListener(IRdatouchListener listener);
}
