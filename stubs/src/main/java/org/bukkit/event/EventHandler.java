package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler { }
