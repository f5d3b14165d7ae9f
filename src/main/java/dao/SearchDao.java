package dao;

/**
 * DAO type of TABLE_SEARCH, listed in AppDatabase_Impl's converter map; nothing queries it.
 */
public interface SearchDao {
}
