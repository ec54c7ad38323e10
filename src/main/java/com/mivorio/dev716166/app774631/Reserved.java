package com.mivorio.dev716166.app774631;

/**
 * Empty class without members.
 */
public final class Reserved {
}
