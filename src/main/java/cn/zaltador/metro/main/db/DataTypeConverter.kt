package cn.zaltador.metro.main.db

/**
 * The type converters of MetroRecordDB: every column of its tables holds a plain type, so there
 * is nothing to convert.
 */
class DataTypeConverter
