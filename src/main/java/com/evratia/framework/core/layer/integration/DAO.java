package com.evratia.framework.core.layer.integration;

/**
 * Data Access Object 를 표시하는 interface.
 */
public interface DAO {
}
