package com.eltevio.dgc.entity;

/** A channel of the initial (recommended) list: kept in a table of its own. */
public class NativePindaoInfo extends PindaoInfo {
}
