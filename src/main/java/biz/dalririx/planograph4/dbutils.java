package biz.dalririx.planograph4;

import anywheresoftware.b4a.BA;

/**
 * Database helpers for the comment table: filling the list from a query, and deleting, updating
 * and inserting rows. Values always go in as ? parameters; table and column names come from the
 * code.
 */
public class dbutils {
 public anywheresoftware.b4a.keywords.Common __c = null;
public biz.dalririx.planograph4.main _main = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Deletes every row whose columns equal all the map's values, since the pairs are joined with AND.
 * For example {id: 5} gives DELETE FROM [t] WHERE [id] = ? with args [5].
 */
public static String  _deleterecord(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
StringBuilder _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
_sb = new StringBuilder();
_sb.append("DELETE FROM [").append(_tablename).append("] WHERE ");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_appendequals(_sb,_args,_wherefieldequals," AND ");
_sql.ExecNonQuery2(_sb.toString(),_args);
return "";
}
/**
 * Appends "[key] = ?" for each key of the map, joined by the separator, and adds the map's values
 * to the arguments in the same order.
 */
private static void  _appendequals(StringBuilder _sb,anywheresoftware.b4a.objects.collections.List _args,anywheresoftware.b4a.objects.collections.Map _map,String _separator) throws Exception{
Object _key = null;
// Keys and values are read through the same key in one pass, so the n-th ? always matches the n-th
// argument.
for (int _i = 0; _i < _map.getSize(); _i++) {
_key = _map.Keys().Get(_i);
if (_i>0) { 
_sb.append(_separator);};
_sb.append("[").append(BA.ObjectToString(_key)).append("] = ?");
_args.Add(_map.Get(_key));
}
}
/**
 * The query must return at least one column, or two when twolines is set. Column 0 is the first
 * line and column 1 the second.
 */
public static String  _executelistview(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _stringargs,int _limit,anywheresoftware.b4a.objects.ListViewWrapper _listview1,boolean _twolines) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _table = null;
String[] _values = null;
_listview1.Clear();
_table = _sql.ExecQuery2(_query,_stringargs);
// a limit of 0 shows every row
if (_limit>0) { 
// The limit is capped at the row count. For example, a limit of 50 on a 12-row result shows 12
// rows.
_limit = (int) (Math.min(_limit,_table.getRowCount()));}
else {
_limit = _table.getRowCount();};
for (int _row = 0; _row < _limit; _row++) {
_table.setPosition(_row);
// each row's value is its columns as strings, so the click handlers see the id and the text
_values = new String[_table.getColumnCount()];
for (int _col = 0; _col < _values.length; _col++) {
_values[_col] = _table.GetString2(_col);
}
if (_twolines) { 
_listview1.AddTwoLines2(BA.ObjectToCharSequence(_values[0]),BA.ObjectToCharSequence(_values[1]),(Object)(_values));
 }else {
_listview1.AddSingleLine2(BA.ObjectToCharSequence(_values[0]),(Object)(_values));
 };
}
// The cursor is closed once all shown rows have been read into the list.
_table.Close();
return "";
}
public static String  _insertmaps(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
StringBuilder _sb = null;
StringBuilder _columns = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _args = null;
Object _key = null;
// all rows go in one transaction: either every map is inserted or none
_sql.BeginTransaction();
try {
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
_m = new anywheresoftware.b4a.objects.collections.Map();
// Each list element must be a java.util.Map; any other element type fails this cast.
_m.setObject((java.util.Map<Object, Object>)(_listofmaps.Get(_i)));
_sb = new StringBuilder();
_columns = new StringBuilder();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// Columns and placeholders are built in the same key order. For example {text: "a", id: 3} gives
// ([text], [id]) VALUES (?, ?) with args ["a", 3].
for (int _k = 0; _k < _m.getSize(); _k++) {
_key = _m.Keys().Get(_k);
if (_k>0) { 
_columns.append(", ");
_sb.append(", ");};
_columns.append("[").append(BA.ObjectToString(_key)).append("]");
_sb.append("?");
_args.Add(_m.Get(_key));
}
// Every map gets its own INSERT, so maps with different keys may share one call.
_sql.ExecNonQuery2("INSERT INTO ["+_tablename+"] ("+_columns.toString()+") VALUES ("+_sb.toString()+")",_args);
}
// An exception skips this line, and the finally then ends the transaction without it being marked
// successful.
_sql.TransactionSuccessful();
} finally {
_sql.EndTransaction();
}
return "";
}
/**
 * SET pairs are joined by commas and WHERE pairs by AND. The args hold field values before where
 * values, in placeholder order. For example, fields {text: "x"} and where {id: 2} give UPDATE [t]
 * SET [text] = ? WHERE [id] = ? with ["x", 2].
 */
public static String  _updaterecord2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
StringBuilder _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
_sb = new StringBuilder();
_sb.append("UPDATE [").append(_tablename).append("] SET ");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_appendequals(_sb,_args,_fields,", ");
_sb.append(" WHERE ");
_appendequals(_sb,_args,_wherefieldequals," AND ");
_sql.ExecNonQuery2(_sb.toString(),_args);
return "";
}
}
