// Stand-in for the vivo union SDK: hands a missed order to the game.
package com.vivo.unionsdk.open;

public interface OrderResultEventHandler {
    void process(OrderResultInfo orderResultInfo);
}
