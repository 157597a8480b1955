/*
 * Callback that receives each IRdatouchResult a task adds.
 */
package com.altemex.netconnect;

public interface IRdatouchListener {

    public void onRdatouchResultAdded(IRdatouchResult result);
}
