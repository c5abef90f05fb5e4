/*
 * Doubly linked node for HandlerChain: next points to the earlier-added node, prev to the later
 * one.
 */
package com.SOLROLOR.cache;

class ChainNode {
    final AdLoader owner;
    ChainNode prev;
    ChainNode next;

    Object value;

    ChainNode(AdLoader owner) {
        this.owner = owner;
    }
}
