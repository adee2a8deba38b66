/*
 * Room data access for the t_statistics table. It inserts records, counts them, deletes one by id
 * or the oldest one, and reads a limited batch or the rows with a given name. Every call is a
 * suspend function.
 */
package com.welsalia.statistics.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.welsalia.statistics.db.entity.StatisticsEntity

@Dao
interface StatisticsDao {

    @Insert
    suspend fun insert(statisticsEntity: StatisticsEntity): Long

    @Query("select count(*) from t_statistics")
    suspend fun count(): Int

    @Query("delete from t_statistics where id = :id")
    suspend fun delete(id: Long)

    /**
     * The oldest row is the one with the smallest id. On an empty table the subquery yields no id
     * and nothing is deleted.
     */
    @Query("delete from t_statistics where id = (select id from t_statistics order by id asc limit 1)")
    suspend fun deleteOldest()

    /**
     * The query has no ORDER BY, so this query does not fix which rows make up the batch.
     */
    @Query("select * from t_statistics limit :count")
    suspend fun queryAll(count: Int): List<StatisticsEntity>

    @Query("select * from t_statistics where name = :name")
    suspend fun queryByName(name: String): List<StatisticsEntity>
}
