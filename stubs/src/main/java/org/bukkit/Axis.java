package org.bukkit;

/** Stand-in. */
public enum Axis { X, Y, Z }
