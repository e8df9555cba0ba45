/*
 * Stores an inventory of objects, drinks and places in a single SQLite file through one JDBC
 * connection, and implements the DatabaseManager operations on it. newDB builds the schema and
 * openDB checks an existing file. Every other method uses the connection held in conn, so one of
 * these two must run first. Reads go through the Objects, Drinks and NonDrinks views, which join
 * the object, drink, withlevel and objecttype tables, and getInvObjectForResultSet turns a view
 * row into the matching class. Writes mostly use REPLACE INTO and bump a shared change counter,
 * and the has and needmin tables carry the per-place present and needed counts that the
 * association methods read and rewrite.
 */
package de.dalvimex.discoinv.db;

import de.cyrinix.util.collections.ArraySet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;

public class SQLiteDBManager implements DatabaseManager
{
	/**
	 * Null while no database is open; isOpenedDB reports exactly this, and every query method
	 * dereferences it.
	 */
	private Connection conn = null;
	/**
	 * Raised once per write that changed rows, or once per association update; newDB resets it to
	 * zero, while openDB and saveDBAs leave it as it was.
	 */
	private int updatecount = 0;
	/**
	 * Absolute path of the open database file; saveDBAs copies from it and getDBManagerID hashes
	 * it, so before the first openDB or newDB it is null and getDBManagerID throws
	 * NullPointerException.
	 */
	private String fileName;
	/**
	 * When true, the two update...Associations methods first delete the existing rows for the
	 * place or object; the add...Associations methods set it to false only for the length of their
	 * call.
	 */
	private boolean del = true;
	
	/**
	 * Loading the driver class lets DriverManager resolve the jdbc:sqlite URLs used by openDB and
	 * newDB; if the driver is not on the classpath this throws ClassNotFoundException.
	 */
	SQLiteDBManager() throws ClassNotFoundException
	{
	    Class.forName("org.sqlite.JDBC");
	    System.out.println("JDBC geladen.");
	}

	@Override
	public Set<Beverage> getBeverages() throws SQLException
	{
		Statement stmt = conn.createStatement();
		String query = "SELECT * FROM Drinks";
		ResultSet rs = stmt.executeQuery(query);
		Set<Beverage> objects = new ArraySet<>();
		
		// Drinks rows all have a capacity, so the row builder yields a Beverage or
		// BeverageWithLevel; the instanceof test drops anything else.
		while(rs.next())
		{
			InvObject o = getInvObjectForResultSet(rs);
			if(o instanceof Beverage)
				objects.add((Beverage) o);
		}
		
		rs.close();
		stmt.close();
		return objects;
	}

	@Override
	public int getDBManagerID()
	{
		return fileName.hashCode();
	}

	@Override
	public int getDBUpdateCount()
	{
		return updatecount;
	}

	@Override
	public InvObject getInvObject(int id) throws SQLException
	{
		InvObject o = null;
		
		Statement stmt = conn.createStatement();
		// Returns null when no row of the Objects view has this id.
		String query = "SELECT * FROM Objects WHERE id="+id;
		ResultSet rs = stmt.executeQuery(query);
		
		if(rs.next())
			o = getInvObjectForResultSet(rs);
		
		rs.close();
		stmt.close();
		
		return o;
	}

	/**
	 * Expects a row in the Objects view column order: id, bez, alc, refund, capacity, type name,
	 * typeid, empty, filled. Which class gets built depends on which LEFT JOINs found a row,
	 * detected through wasNull. Example: an object with a drink row but no withlevel row has alc
	 * set and empty NULL, so it becomes a Beverage.
	 */
	private InvObject getInvObjectForResultSet(ResultSet rs) throws SQLException
	{
		InvObject o = null;
		int oid = rs.getInt(1);
		String name = rs.getString(2);
		boolean alc = rs.getBoolean(3);
		// getBoolean returns false for SQL NULL, so only wasNull can tell that no drink row was
		// joined.
		if(rs.wasNull())
		{
			//it's an InvObject:
			o = new InvObject(oid, name);
		}
		else
		{
			//it's at least a Beverage:
			boolean refund = rs.getBoolean(4);
			int cap = rs.getInt(5);
			// The view puts the type name in column 6 and the id in column 7, while the
			// constructor takes the id first.
			BeverageType type = new BeverageType(rs.getInt(7), rs.getString(6));
			int empty = rs.getInt(8);
			// A missing withlevel row makes empty NULL; getInt has already returned 0, so wasNull
			// decides.
			if(rs.wasNull())
			{
				//it's a Beverage:
				o = new Beverage(oid, name, alc, refund, cap, type);
			}
			else
			{
				//it's a BeverageWithLevel:
				int fill = rs.getInt(9);
				o = new BeverageWithLevel(oid, name, alc, refund, cap, type,
										empty, fill);
			}
		}
		
		return o;
	}
	
	@Override
	public Set<InvObject> getMisc() throws SQLException
	{
		Statement stmt = conn.createStatement();
		String query = "SELECT * FROM NonDrinks";
		ResultSet rs = stmt.executeQuery(query);
		Set<InvObject> objects = new ArraySet<>();
		
		while(rs.next())
		{
			// NonDrinks rows never carry drink columns, so only id and name are read and no type
			// dispatch is needed.
			InvObject o = new InvObject(rs.getInt(1), rs.getString(2));
			objects.add(o);
		}
		
		rs.close();
		stmt.close();
		return objects;
	}

	/**
	 * Returns null when the id matches no place; otherwise fills the id, the name and, if present,
	 * the depot id.
	 */
	private Place getPlace(int id) throws SQLException
	{
		Statement stmt = conn.createStatement();
		String query = "SELECT * FROM place WHERE id="+id;
		ResultSet rs = stmt.executeQuery(query);
		if(!rs.next())
		{
			rs.close();
			stmt.close();
			return null;
		}
			
		Place p = new Place(rs.getInt(1), rs.getString(2));
		int depotID = rs.getInt(3);
		// getInt reads a NULL depotid as 0, so the depot is only set when the column really holds
		// a value.
		if(!rs.wasNull())
			p.setDepotID(depotID);
		
		rs.close();
		stmt.close();
		return p;
	}
	
	@Override
	public PlaceWithObjects getPlaceWithObjects(int id)
							throws SQLException
	{
		// Expects an existing id: for an unknown one getPlace returns null and
		// getAssociatedObjects then calls getID on it.
		Place place = getPlace(id);
		PlaceWithObjects pwo = new PlaceWithObjects(place);
		pwo.setObjects(getAssociatedObjects(place));
		return pwo;
	}

	@Override
	public Set<Place> getPlaces() throws SQLException
	{
		Statement stmt = conn.createStatement();
		String query = "SELECT * FROM place";
		ResultSet rs = stmt.executeQuery(query);
		Set<Place> places = new ArraySet<>();
		
		while(rs.next())
		{
			Place p = new Place(rs.getInt(1), rs.getString(2));
			int depotID = rs.getInt(3);
			if(!rs.wasNull())
				p.setDepotID(depotID);
			
			places.add(p);
		}
		
		rs.close();
		stmt.close();
		return places;
	}

	@Override
	public Set<PlaceWithObjects> getPlacesWithObjects()
										throws SQLException
	{
		Set<Place> places = getPlaces();
		Set<PlaceWithObjects> pwos = new ArraySet<>();
		
		// Runs one association query per place, plus one object lookup per associated row.
		for(Place p : places)
		{
			PlaceWithObjects pwo = new PlaceWithObjects(p);
			pwo.setObjects(getAssociatedObjects(p));
			pwos.add(pwo);
		}
		
		return pwos;
	}

	@Override
	public Set<AssociationInfo<InvObject>> getAssociatedObjects(Place place)
												throws SQLException
	{
		int id = place.getID();
		Statement stmt = conn.createStatement();
		// Merges the place's has rows (count as has, 0 as need) with its needmin rows (0 as has,
		// count as need) and sums per object. Example: has c=5 and needmin c=3 for object 7 give
		// one row (7, 5, 3); an object only in needmin gives has 0. UNION drops identical rows,
		// which only happens when both counts are 0, so the sums stay the same.
		String query = "SELECT object, SUM(has), SUM(need) FROM (\n";
		query += "SELECT object, c AS 'has', 0 AS 'need' FROM has WHERE place=" +
				id + "\n";
		query += "UNION SELECT object, 0 AS 'has', c AS 'need' FROM needmin "
				+ "WHERE place=" + id + "\n";
		query += ") GROUP BY object";
		ResultSet rs = stmt.executeQuery(query);
		Set<AssociationInfo<InvObject>> objects = new ArraySet<>();
		
		while(rs.next())
		{
			// getInvObject opens its own Statement, so the outer ResultSet stays usable while each
			// object is loaded.
			AssociationInfo<InvObject> ai = new AssociationInfo<>(
											getInvObject(rs.getInt(1)),
											rs.getInt(2),
											rs.getInt(3));
			objects.add(ai);
		}
		
		rs.close();
		stmt.close();
		return objects;
	}

	@Override
	public Set<AssociationInfo<Place>> getAssociatedPlaces(InvObject invObject)
												throws SQLException
	{
		int id = invObject.getID();
		Statement stmt = conn.createStatement();
		// Mirror of getAssociatedObjects with the roles swapped: groups by place for one object
		// and loads each place through getPlace.
		String query = "SELECT place, SUM(has), SUM(need) FROM (\n";
		query += "SELECT place, c AS 'has', 0 AS 'need' FROM has WHERE object=" +
				id + "\n";
		query += "UNION SELECT place, 0 AS 'has', c AS 'need' FROM needmin "
				+ "WHERE object=" + id + "\n";
		query += ") GROUP BY place";
		ResultSet rs = stmt.executeQuery(query);
		Set<AssociationInfo<Place>> associatedPlaces = new ArraySet<>();
		while(rs.next())
		{
			AssociationInfo<Place> associatedPlace = new AssociationInfo<>(
											getPlace(rs.getInt(1)),
											rs.getInt(2),
											rs.getInt(3));
			associatedPlaces.add(associatedPlace);
		}		
		rs.close();
		stmt.close();
		return associatedPlaces;
	}
	
	@Override
	public int getTotalNeeded(InvObject object) throws SQLException
	{
		int count = 0;
		Statement stmt = conn.createStatement();
		// SUM over no rows yields NULL, which getInt returns as 0, so an object with no needs
		// gives 0.
		String query = "SELECT SUM(c) FROM needmin WHERE object="+object.getID();
		ResultSet rs = stmt.executeQuery(query);
		if(rs.next())
			count = rs.getInt(1);
		
		rs.close();
		stmt.close();
		return count;
	}

	@Override
	public int getTotalPresent(InvObject object) throws SQLException
	{
		int count = 0;
		Statement stmt = conn.createStatement();
		// Same as getTotalNeeded but over the has table; no rows gives 0.
		String query = "SELECT SUM(c) FROM has WHERE object="+object.getID();
		ResultSet rs = stmt.executeQuery(query);
		if(rs.next())
			count = rs.getInt(1);
		
		rs.close();
		stmt.close();
		return count;
	}
	
	@Override
	public void closeDB() throws SQLException
	{
		// Can be called repeatedly; resetting conn to null is what makes isOpenedDB report false
		// afterwards.
		if(conn != null)
		{
			conn.close();
			conn = null;
		}
	}

	@Override
	public boolean isOpenedDB()
	{
		if(conn != null)
			return true;
		return false;
	}
	
	/**
	 * Copies the file byte by byte in 64 KiB chunks and overwrites any existing destination.
	 * IOException is rethrown as SQLException so callers deal with one exception type, and errors
	 * while closing the streams are ignored.
	 */
	private void copyFile(String src, String dest) throws SQLException
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try
		{
			fis = new FileInputStream(src);
			fos = new FileOutputStream(dest);
			byte[] buffer = new byte[65535];
			int len = 0;
			while((len = fis.read(buffer)) != -1)
			{
				fos.write(buffer, 0, len);
			}
		}
		catch(IOException e)
		{
			throw new SQLException("Die Datenbank konnte nicht kopiert werden.", e);
		}
		finally
		{
			if(fis != null)
			{
				try
				{
					fis.close();
				}
				catch(IOException e)
				{

				}
			}

			if(fos != null)
			{
				try
				{
					fos.close();
				}
				catch(IOException e)
				{

				}
			}
		}
	}

	@Override
	public void openDB(File file) throws SQLException, DBIntegrityException
	{
		// Any previous connection is closed before the new one replaces it.
		closeDB();
		conn = DriverManager.getConnection("jdbc:sqlite:"+file.getAbsolutePath());
		// Set before the checks below, so after a rejected file fileName holds that path while
		// conn is null again.
		fileName = file.getAbsolutePath();
		DatabaseMetaData meta = conn.getMetaData();
		String[] types = {"TABLE","VIEW"};
		ResultSet rs;
		try
		{
			// The catch is needed because the connection itself can succeed on a file that cannot
			// be read as a database; it closes the connection before rethrowing.
			rs = meta.getTables(null, null, "%", types);
		}
		catch(SQLException e) //z.B. gar keine SQLite-Datei
		{
			closeDB();
			throw e;
		}
		int count = 0;
		while(rs.next())
		{
			count++;
		}
		rs.close();
		// A file whose table-and-view count falls outside 12..13 is rejected; this count is the
		// only structural check made.
		if((count < 12) || (count > 13)) //a valid database has 12 or 13 tables and views
		{
			closeDB();
			throw new DBIntegrityException("Keine gültige Datenbank dieses Programmes!");
		}
		
		System.out.println("Verbindung zur DB hergestellt.");
	}

	@Override
	public void saveDBAs(File file) throws SQLException, DBIntegrityException
	{
		// The copy is taken from the currently open file, and reopening on the new path sends all
		// later reads and writes to the copy.
		copyFile(fileName, file.getAbsolutePath());
		openDB(file);
	}
	
	@Override
	public void addPlace(Place place) throws SQLException, DBIntegrityException
	{
		// SQLite's LIKE compares ASCII case-insensitively and treats % and _ as wildcards, so a
		// name such as "keller" also clashes with "Keller".
		PreparedStatement stmt = conn.prepareStatement("SELECT * FROM place "
								+ "WHERE bez LIKE ?");
		stmt.setString(1, place.getName());
		ResultSet rs = stmt.executeQuery();
		if(rs.next())
		{
			// Closing the statement also closes its ResultSet.
			stmt.close();
			throw new DBIntegrityException("Ein Ort mit diesem Namen "
											+ "existiert bereits.");
		}
		rs.close();
		stmt.close();
		// The new Place normally has id 0, which updatePlace turns into an insert with a generated
		// id.
		updatePlace(place);
	}

	@Override
	public void addInvObject(InvObject object) throws SQLException,
															DBIntegrityException
	{
		// The duplicate check only looks at NonDrinks, so a drink with the same name does not
		// block the insert.
		PreparedStatement check = conn.prepareStatement("SELECT * FROM NonDrinks "
								+ "WHERE bez LIKE ?");
		check.setString(1, object.getName());
		ResultSet rs = check.executeQuery();
		if(rs.next())
		{
			check.close();
			throw new DBIntegrityException("Ein Object mit diesem Namen "
											+ "existiert bereits.");
		}
		Statement stmt = conn.createStatement();
		addInvObject(stmt, object);
		rs.close();
		check.close();
		stmt.close();
	}

	/**
	 * Writes the object row and returns its id. Id 0 produces "REPLACE INTO object VALUES
	 * (NULL,?)", and SQLite assigns a new id; a non-zero id overwrites the row with that id. The
	 * name is bound as a parameter.
	 */
	private int addInvObject(Statement stmt, InvObject object) throws
															SQLException
	{
		int id = 0;
		String query = "REPLACE INTO object VALUES (";
		query += object.getID()==0? "NULL" : object.getID();
		query += ",?)";
		PreparedStatement insert = conn.prepareStatement(query);
		insert.setString(1, object.getName());
		if(insert.executeUpdate() != 0)
			updatecount++;
		insert.close();
		// last_insert_rowid is per connection, so it returns the id just assigned by the insert
		// above.
		if(object.getID() == 0) //new object: take the generated id
			id = getLastInsertID(stmt);
		else
			id = object.getID();
		return id;
	}
	
	@Override
	public Set<BeverageType> getBeverageTypes() throws SQLException
	{
		Statement stmt = conn.createStatement();
		// newDB seeds this table with ids 1 to 4.
		String query = "SELECT * FROM objecttype";
		ResultSet rs = stmt.executeQuery(query);
		
		Set<BeverageType> types = new ArraySet<>();
		while(rs.next())
		{
			BeverageType t = new BeverageType(rs.getInt(1), rs.getString(2));
			types.add(t);
		}
		
		rs.close();
		stmt.close();
		return types;
	}

	@Override
	public void addBeverage(Beverage beverage) throws SQLException,
											DBIntegrityException
	{
		// Checks only the Drinks view for the name, then updateBeverage creates both the object
		// row and the drink row.
		PreparedStatement stmt = conn.prepareStatement("SELECT * FROM Drinks "
								+ "WHERE bez LIKE ?");
		stmt.setString(1, beverage.getName());
		ResultSet rs = stmt.executeQuery();
		if(rs.next())
		{
			stmt.close();
			throw new DBIntegrityException("Ein Objekt mit diesem Namen "
											+ "existiert bereits.");
		}
		rs.close();
		stmt.close();
		updateBeverage(beverage);
	}
	
	/**
	 * Java picks this overload by static type, so a BeverageWithLevel held in a Beverage variable
	 * goes to the other method and gets no withlevel row.
	 */
	@Override
	public void addBeverage(BeverageWithLevel beverage) throws SQLException,
											DBIntegrityException
	{
		PreparedStatement stmt = conn.prepareStatement("SELECT * FROM Drinks "
								+ "WHERE bez LIKE ?");
		stmt.setString(1, beverage.getName());
		ResultSet rs = stmt.executeQuery();
		if(rs.next())
		{
			stmt.close();
			throw new DBIntegrityException("Ein Objekt mit diesem Namen "
											+ "existiert bereits.");
		}
		rs.close();
		stmt.close();
		updateBeverage(beverage);
	}

	@Override
	public void newDB(File file) throws SQLException
	{
		closeDB();
		conn = DriverManager.getConnection("jdbc:sqlite:"+file.getAbsolutePath());
		fileName = file.getAbsolutePath();
		updatecount = 0;
		Statement stmt = conn.createStatement();
		
		//Tables, Views, Triggers and default values:
		conn.setAutoCommit(false);
		try
		{
			stmt.addBatch("CREATE TABLE [drink] ([id] INTEGER  NULL PRIMARY KEY,"
							+ "[alc] BOOLEAN  NOT NULL,[refund] BOOLEAN  NOT NULL,"
							+ "[capacity] INTEGER  NOT NULL,"
							+ "[type] INTEGER  NOT NULL)");
			stmt.addBatch("CREATE TABLE [has] ([place] INTEGER  NOT NULL,"
							+ "[object] INTEGER  NOT NULL,[c] INTEGER  NOT NULL,"
							+ "PRIMARY KEY ([place],[object]))");
			stmt.addBatch("CREATE TABLE [needmin] ([place] INTEGER  NOT NULL,"
							+ "[object] INTEGER  NOT NULL,"
							+ "[c] INTEGER  NOT NULL,"
							+ "PRIMARY KEY ([place],[object]))");
			stmt.addBatch("CREATE TABLE [haswl] ([id] INTEGER  NOT NULL "
						+ "PRIMARY KEY AUTOINCREMENT,"
						+ "[place] INTEGER  NOT NULL,[object] INTEGER  NOT NULL,"
						+ "[level] INTEGER  NOT NULL)");
			stmt.addBatch("CREATE TABLE [object] ([id] INTEGER  PRIMARY KEY"
						+ " AUTOINCREMENT NOT NULL,"
						+ "[bez] VARCHAR(60)  NOT NULL)");
			stmt.addBatch("CREATE TABLE [objecttype] ([id] INTEGER  PRIMARY KEY"
						+ " AUTOINCREMENT NOT NULL,"
						+ "[bez] VARCHAR(15)  NOT NULL)");
			stmt.addBatch("CREATE TABLE [place] ([id] INTEGER  PRIMARY KEY"
						+ " AUTOINCREMENT NOT NULL,"
						+ "[bez] VARCHAR(50)  NOT NULL,[depotid] INTEGER  NULL)");
			stmt.addBatch("CREATE TABLE [withlevel] ([id] INTEGER  NULL PRIMARY KEY,"
						+ "[empty] INTEGER  NOT NULL,"
						+ "[filled] INTEGER  NOT NULL)");
			// The LEFT JOINs keep objects that have no drink or withlevel row and give them NULL
			// in those columns. That NULL is what the Drinks and NonDrinks views and
			// getInvObjectForResultSet rely on, and rows are ordered by name.
			stmt.addBatch("CREATE VIEW [Objects] AS "
					+ "SELECT object.id AS 'id', object.bez AS 'bez', "
					+ "      drink.alc AS 'alc', "
					+ "drink.refund AS "
					+ "'refund', "
					+ "      drink.capacity AS 'capacity', "
					+ "      objecttype.bez AS 'type', "
					+ "      objecttype.id as 'typeid', "
					+ "      withlevel.empty AS 'empty', "
					+ "      withlevel.filled AS 'filled' FROM object LEFT JOIN drink "
					+ "ON object.id=drink.id "
					+ "           LEFT JOIN withlevel ON drink.id=withlevel.id "
					+ "           LEFT JOIN objecttype ON drink.'type' = objecttype.id "
					+ "ORDER BY object.bez;");
			// Drinks and NonDrinks split Objects on whether capacity is NULL, so each object is in
			// exactly one of the two.
			stmt.addBatch("CREATE VIEW [Drinks] AS SELECT * FROM Objects "
					+ "WHERE capacity IS NOT NULL;");
			stmt.addBatch("CREATE VIEW [NonDrinks] AS SELECT * FROM Objects "
					+ "WHERE capacity IS NULL;");
			// Removing an object row also removes its drink and withlevel rows and every has,
			// haswl and needmin row that refers to it.
			stmt.addBatch("CREATE TRIGGER [Trigger_Delete_Object]\n"
					+ "AFTER DELETE ON [object]\n"
					+ "FOR EACH ROW \n"
					+ "BEGIN \n"
					+ "DELETE FROM drink WHERE id=OLD.id;\n"
					+ "DELETE FROM withlevel WHERE id=OLD.id;\n"
					+ "DELETE FROM haswl WHERE object=OLD.id;\n"
					+ "DELETE FROM has WHERE object=Old.id;\n"
					+ "DELETE FROM needmin WHERE object=OLD.id;\n"
					+ "END");
			// Only association rows are removed here; places using this one as their depot are
			// guarded by deletePlace instead.
			stmt.addBatch("CREATE TRIGGER [Trigger_Delete_Place]\n"
					+ "AFTER DELETE ON [place]\n"
					+ "FOR EACH ROW \n"
					+ "BEGIN \n"
					+ "DELETE FROM haswl WHERE place=OLD.id;\n"
					+ "DELETE FROM has WHERE place=OLD.id;\n"
					+ "DELETE FROM needmin WHERE place=OLD.id;\n"
					+ "END");
			stmt.addBatch("INSERT INTO objecttype VALUES (1,'Flasche')");
			stmt.addBatch("INSERT INTO objecttype VALUES (2,'Fass/Puck')");
			stmt.addBatch("INSERT INTO objecttype VALUES (3,'Dose')");
			stmt.addBatch("INSERT INTO objecttype VALUES (4,'Tetrapack')");
			
			stmt.executeBatch();
		}
		catch(BatchUpdateException e)
		{
			conn.rollback();
			conn.setAutoCommit(true);
			throw e;
		}
		stmt.close();
		conn.setAutoCommit(true);
	}

	@Override
	public void renameInvObject(int id, String newName) throws SQLException
	{
		// The counter only moves when the id matched a row; an unknown id changes nothing.
		PreparedStatement stmt = conn.prepareStatement("UPDATE object SET bez=? WHERE id="+id);
		stmt.setString(1, newName);
		if(stmt.executeUpdate() != 0)
			updatecount++;
		stmt.close();
	}

	@Override
	public void renamePlace(int id, String newName) throws SQLException
	{
		PreparedStatement stmt = conn.prepareStatement("UPDATE place SET bez=? WHERE id="+id);
		stmt.setString(1, newName);
		if(stmt.executeUpdate() != 0)
			updatecount++;
		stmt.close();
	}

	@Override
	public void deleteInvObject(int id) throws SQLException, DBIntegrityException
	{
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT place FROM "
								+ "needmin WHERE object="+id);
		if(rs.next())
		{
			stmt.close();
			throw new DBIntegrityException("Das Object ist noch als Bedarf"
												+ " zugeorndet.");
		}
		rs.close();
		rs = stmt.executeQuery("SELECT place FROM "
								+ "has WHERE object="+id);
		if(rs.next())
		{
			stmt.close();
			throw new DBIntegrityException("Das Object ist noch einem Ort"
												+ " zugeorndet.");
		}
		rs.close();
		rs = stmt.executeQuery("SELECT place FROM "
								+ "haswl WHERE object="+id);
		if(rs.next())
		{
			stmt.close();
			throw new DBIntegrityException("Das Object ist noch einem Ort"
												+ " zugeorndet.");
		}
		rs.close();
		// The delete trigger then removes the matching drink and withlevel rows as well.
		if(stmt.executeUpdate("DELETE FROM object WHERE id="+id) != 0)
			updatecount++;
		stmt.close();
	}

	
	@Override
	public void deletePlace(int id) throws SQLException, DBIntegrityException
	{
		// Refuses while another place names this one as its depot; if the delete goes ahead, the
		// trigger clears the place's associations.
		Statement stmt = conn.createStatement();
		ResultSet rs;
		rs = stmt.executeQuery("SELECT id FROM place WHERE depotid="+id);
		if(rs.next())
		{
			stmt.close();
			throw new DBIntegrityException("Der Ort ist als Lager bei mindestens "
									+ "einem Ort eingetragen.");
		}
		rs.close();
		if(stmt.executeUpdate("DELETE FROM place WHERE id="+id) != 0)
			updatecount++;
		stmt.close();
	}
	
	/**
	 * Uses the connection-wide last_insert_rowid, so it must be called right after the insert
	 * whose id is wanted.
	 */
	private int getLastInsertID(Statement stmt) throws SQLException
	{
		int id = 0;
		ResultSet rs = stmt.executeQuery("SELECT last_insert_rowid()");
		rs.next();
		id = rs.getInt(1);
		rs.close();
		return id;
	}
	
	@Override
	public void updatePlace(Place place) throws SQLException
	{
		// Builds the id and depot into the SQL and binds only the name. Example: id 0 with depot 3
		// gives "REPLACE INTO place VALUES (NULL,?,3)", which inserts a new place; a non-zero id
		// overwrites that row.
		String query = "REPLACE INTO place VALUES (";
		query += place.getID()==0? "NULL" : place.getID();
		query += ",?,";
		if(place.getDepotID() == null)
			query += "NULL";
		else
			query += place.getDepotID();
		query += ")";
		PreparedStatement stmt = conn.prepareStatement(query);
		stmt.setString(1, place.getName());
		if(stmt.executeUpdate() != 0)
			updatecount++;
		stmt.close();
	}

	@Override
	public void updateBeverage(Beverage beverage) throws SQLException
	{
		Statement stmt = conn.createStatement();
		// The object row comes first because its id, possibly newly generated, is the key of the
		// drink row.
		int id = addInvObject(stmt, beverage);
		String query = "REPLACE INTO drink VALUES ";
		// Booleans are stored as 1 or 0.
		query += "("+id+"," +
				(beverage.isAlc()? 1 : 0) + "," +
				(beverage.isRefund()? 1 : 0);
		query += ","+beverage.getCapacity()+","+beverage.getType().getId()+")";
		if(stmt.executeUpdate(query) != 0)
			updatecount++;
		// Removing any withlevel row ensures a drink that used to have levels is read back as a
		// plain Beverage, since its empty column becomes NULL.
		stmt.executeUpdate("DELETE FROM withlevel WHERE id="+id);
		stmt.close();
	}
	
	@Override
	public void updateBeverage(BeverageWithLevel beverage) throws SQLException
	{
		Statement stmt = conn.createStatement();
		int id = addInvObject(stmt, beverage);
		String query = "REPLACE INTO drink VALUES ";
		query += "("+id+"," +
				(beverage.isAlc()? 1 : 0) + "," +
				(beverage.isRefund()? 1 : 0);
		query += ","+beverage.getCapacity()+","+beverage.getType().getId()+")";
		// The withlevel row is only written when the drink write reported a changed row.
		if(stmt.executeUpdate(query) != 0)
		{
			updatecount++;
			query = "REPLACE INTO withlevel VALUES ";
			query += "("+id+"," +
					beverage.getEmpty() + "," +
					beverage.getFull() + ")";
			if(stmt.executeUpdate(query) != 0)
				updatecount++;
		}
		stmt.close();
	}

	@Override
	public Set<Beverage> getBeveragesNotAtPlace(Place place)
								throws SQLException
	{
		int id = place.getID();
		Statement stmt = conn.createStatement();
		// Joins every object against the ids that have a has or needmin row at this place; present
		// stays NULL for the others, and a non-NULL alc limits the result to drinks.
		String query = "SELECT id, alc, present FROM Objects LEFT JOIN (\n";
		query += "SELECT object, 1 AS 'present' FROM has WHERE place=" +
				id + "\n";
		query += "UNION SELECT object, 1 AS 'present' FROM needmin "
				+ "WHERE place=" + id + ")\n";
		query += "ON id=object WHERE present IS NULL AND alc IS NOT NULL ORDER BY id";
		
		ResultSet rs = stmt.executeQuery(query);
		Set<Beverage> sb = new ArraySet<>();
		
		while(rs.next())
		{
			// The cast holds because rows with alc set are always built as Beverage or
			// BeverageWithLevel by getInvObjectForResultSet.
			Beverage b = (Beverage)getInvObject(rs.getInt(1));	
			sb.add(b);
		}
			
		rs.close();
		stmt.close();
		return sb;
	}

	@Override
	public Set<InvObject> getMiscNotAtPlace(Place place) throws SQLException
	{
		int id = place.getID();
		Statement stmt = conn.createStatement();
		String query = "SELECT id, alc, present FROM Objects LEFT JOIN (\n";
		query += "SELECT object, 1 AS 'present' FROM has WHERE place=" +
				id + "\n";
		query += "UNION SELECT object, 1 AS 'present' FROM needmin "
				+ "WHERE place=" + id + ")\n";
		// Same join as getBeveragesNotAtPlace, but a NULL alc keeps only non-drink objects.
		query += "ON id=object WHERE present IS NULL AND alc IS NULL ORDER BY id";
		
		ResultSet rs = stmt.executeQuery(query);
		Set<InvObject> objects = new ArraySet<>();
		
		while(rs.next())
		{
			InvObject o = getInvObject(rs.getInt(1));	
			objects.add(o);
		}
			
		rs.close();
		stmt.close();
		return objects;
	}

	@Override
	public Set<Place> getPlacesObjectNotAt(InvObject object) throws SQLException
	{
		int id = object.getID();
		Statement stmt = conn.createStatement();
		// Lists places with neither a has nor a needmin row for this object; getPlace runs once
		// per result row.
		String query = "SELECT id, present FROM place LEFT JOIN (\n";
		query += "SELECT place, 1 AS 'present' FROM has WHERE object=" +
				id + "\n";
		query += "UNION SELECT place, 1 AS 'present' FROM needmin "
				+ "WHERE object=" + id + ")\n";
		query += "ON id=place WHERE present IS NULL ORDER BY id";
		
		ResultSet rs = stmt.executeQuery(query);
		Set<Place> places = new ArraySet<>();
		
		while(rs.next())
		{
			Place p = getPlace(rs.getInt(1));	
			places.add(p);
		}
			
		rs.close();
		stmt.close();
		return places;
	}

	@Override
	public boolean existsBeverage() throws SQLException
	{
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT * FROM Drinks");
		// True as soon as the view yields one row; nothing beyond the first row is read.
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean existsMisc() throws SQLException
	{
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT * FROM NonDrinks");
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean existsPlace() throws SQLException
	{
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT * FROM place");
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean existsBeverageNotAtPlace(Place place) throws SQLException
	{
		int id = place.getID();
		Statement stmt = conn.createStatement();
		// Same query as getBeveragesNotAtPlace; only checks whether a first row exists.
		String query = "SELECT id, alc, present FROM Objects LEFT JOIN (\n";
		query += "SELECT object, 1 AS 'present' FROM has WHERE place=" +
				id + "\n";
		query += "UNION SELECT object, 1 AS 'present' FROM needmin "
				+ "WHERE place=" + id + ")\n";
		query += "ON id=object WHERE present IS NULL AND alc IS NOT NULL ORDER BY id";
		
		ResultSet rs = stmt.executeQuery(query);
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean existsMiscNotAtPlace(Place place) throws SQLException
	{
		int id = place.getID();
		Statement stmt = conn.createStatement();
		// Same query as getMiscNotAtPlace; only checks whether a first row exists.
		String query = "SELECT id, alc, present FROM Objects LEFT JOIN (\n";
		query += "SELECT object, 1 AS 'present' FROM has WHERE place=" +
				id + "\n";
		query += "UNION SELECT object, 1 AS 'present' FROM needmin "
				+ "WHERE place=" + id + ")\n";
		query += "ON id=object WHERE present IS NULL AND alc IS NULL ORDER BY id";
		
		ResultSet rs = stmt.executeQuery(query);
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean existsPlaceObjectNotAt(InvObject object) throws SQLException
	{
		int id = object.getID();
		Statement stmt = conn.createStatement();
		// Same test as getPlacesObjectNotAt without the ordering; only checks whether a first row
		// exists.
		String query = "SELECT id, present FROM place LEFT JOIN (\n";
		query += "SELECT place, 1 AS 'present' FROM has WHERE object=" +
				id + "\n";
		query += "UNION SELECT place, 1 AS 'present' FROM needmin "
				+ "WHERE object=" + id + ")\n";
		query += "ON id=place WHERE present IS NULL";
		
		ResultSet rs = stmt.executeQuery(query);
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean hasBeverageAssociations(Place place) throws SQLException
	{
		int id = place.getID();
		Statement stmt = conn.createStatement();
		// Inverse of existsBeverageNotAtPlace: a non-NULL present means the drink has a has or
		// needmin row at this place.
		String query = "SELECT id, alc, present FROM Objects LEFT JOIN (\n";
		query += "SELECT object, 1 AS 'present' FROM has WHERE place=" +
				id + "\n";
		query += "UNION SELECT object, 1 AS 'present' FROM needmin "
				+ "WHERE place=" + id + ")\n";
		query += "ON id=object WHERE present IS NOT NULL AND alc IS NOT NULL";
		
		ResultSet rs = stmt.executeQuery(query);
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean hasMiscAssociations(Place place) throws SQLException
	{
		int id = place.getID();
		Statement stmt = conn.createStatement();
		// Like hasBeverageAssociations, but a NULL alc keeps only non-drink objects.
		String query = "SELECT id, alc, present FROM Objects LEFT JOIN (\n";
		query += "SELECT object, 1 AS 'present' FROM has WHERE place=" +
				id + "\n";
		query += "UNION SELECT object, 1 AS 'present' FROM needmin "
				+ "WHERE place=" + id + ")\n";
		query += "ON id=object WHERE present IS NOT NULL AND alc IS NULL";
		
		ResultSet rs = stmt.executeQuery(query);
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public boolean hasPlaceAssociations(InvObject object) throws SQLException
	{
		int id = object.getID();
		Statement stmt = conn.createStatement();
		// True if any place has a has or needmin row for this object.
		String query = "SELECT id, present FROM place LEFT JOIN (\n";
		query += "SELECT place, 1 AS 'present' FROM has WHERE object=" +
				id + "\n";
		query += "UNION SELECT place, 1 AS 'present' FROM needmin "
				+ "WHERE object=" + id + ")\n";
		query += "ON id=place WHERE present IS NOT NULL";
		
		ResultSet rs = stmt.executeQuery(query);
		boolean exist = rs.next();
		rs.close();
		stmt.close();
		return exist;
	}

	@Override
	public void addObjectAssociations(Place place,
							Set<? extends AssociationInfo<? extends Identifiable>> associations)
							throws SQLException
	{
		// With the delete step skipped, existing rows stay in place. Adding an object already
		// linked to the place breaks the (place, object) primary key, and the whole batch is
		// rolled back. The finally block restores the flag even when the update throws.
		del = false;
		try
		{
			updateObjectAssociations(place, associations);
		}
		finally
		{
			del = true;
		}
	}

	@Override
	public void addPlaceAssociations(InvObject object,
			Set<? extends AssociationInfo<? extends Identifiable>> associations)
			throws SQLException
	{
		// Same as addObjectAssociations, seen from the object side.
		del = false;
		try
		{
			updatePlaceAssociations(object, associations);
		}
		finally
		{
			del = true;
		}
	}

	@Override
	public void updateObjectAssociations(Place place,
				Set<? extends AssociationInfo<? extends Identifiable>> associations)
				throws SQLException
	{
		// Replaces the place's associations inside one transaction. Each entry always writes both
		// a has row and a needmin row, even when a count is 0. Example: two entries for place 4
		// queue 2 deletes and 4 inserts. The counter rises once per call, even for an empty set.
		Statement stmt = conn.createStatement();
		int pid = place.getID();
		conn.setAutoCommit(false);
		try
		{
			if(del)
			{
				stmt.addBatch("DELETE FROM has WHERE place="+pid);
				stmt.addBatch("DELETE FROM needmin WHERE place="+pid);
			}

			for(AssociationInfo ai : associations)
			{
				// Column order of has and needmin is place, object, count.
				stmt.addBatch("INSERT INTO has VALUES("+pid+","+
					ai.getObject().getID()+","+ai.getPresent()+")");
				stmt.addBatch("INSERT INTO needmin VALUES("+pid+","+
						ai.getObject().getID()+","+ai.getNeeded()+")");			
			}
			
			stmt.executeBatch();
		}
		catch(BatchUpdateException e)
		{
			conn.rollback();
			conn.setAutoCommit(true);
			throw e;
		}
		
		conn.setAutoCommit(true);
		updatecount++;
		stmt.close();
	}

	@Override
	public void updatePlaceAssociations(InvObject object,
				Set<? extends AssociationInfo<? extends Identifiable>> associations)
				throws SQLException
	{
		// Mirror of updateObjectAssociations: here each association's getObject is a place, so its
		// id goes into the first column and the object id into the second.
		Statement stmt = conn.createStatement();
		int oid = object.getID();
		conn.setAutoCommit(false);
		try
		{
			if(del)
			{
				stmt.addBatch("DELETE FROM has WHERE object="+oid);
				stmt.addBatch("DELETE FROM needmin WHERE object="+oid);
			}

			for(AssociationInfo ai : associations)
			{
				stmt.addBatch("INSERT INTO has VALUES("+ai.getObject().getID()+","+
					oid+","+ai.getPresent()+")");
				stmt.addBatch("INSERT INTO needmin VALUES("+ai.getObject().getID()+","+
						oid+","+ai.getNeeded()+")");
			}
			
			stmt.executeBatch();
		}
		catch(BatchUpdateException e)
		{
			conn.rollback();
			conn.setAutoCommit(true);
			throw e;
		}
		
		conn.setAutoCommit(true);
		updatecount++;
		stmt.close();
	}
}
