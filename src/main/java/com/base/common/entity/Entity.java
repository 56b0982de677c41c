package com.base.common.entity;

/**
 * Marker type of the persistent objects handled by the common services.
 */
public interface Entity extends java.io.Serializable {
}
