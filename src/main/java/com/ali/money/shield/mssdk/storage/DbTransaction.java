package com.ali.money.shield.mssdk.storage;

/**
 * Work run inside one database transaction; throwing rolls it back.
 */
interface DbTransaction {
    /**
     * The caller opens and ends the transaction; execute only does the writes.
     */
    void execute(Object owner);
}
