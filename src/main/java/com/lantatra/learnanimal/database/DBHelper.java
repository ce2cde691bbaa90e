package com.lantatra.learnanimal.database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bundled SQLite files from assets into the context's databases directory, where DBUtil and
 * DaoHangUtil open them by name, replacing any copy already there.
 */
public class DBHelper {
    
    private final Context myContext;
    
    public DBHelper(Context context) {
           
            this.myContext = context;
    
    }

    public void createDataBase() throws IOException{
           
        boolean dbExist = false;
            if(!dbExist){
                try {
                    File folder = myContext.getDatabasePath("shiwu1.sqlite").getParentFile();
                    if(!folder.exists())
                    {
                        // On first run the directory may not exist, and FileOutputStream does not
                        // create parent directories.
                        folder.mkdirs();
                    }
                    // Every call overwrites all three files. They share one try, so an IOException
                    // on one skips the files after it and reaches the caller.
                    copyDataBase("shiwu1.sqlite");
                    copyDataBase("shiwu2.sqlite");
                    copyDataBase("shiwu3.sqlite");
                } catch (IOException e) {
                    throw e;
                }
            
        }
    }
    
    private void copyDataBase(String dbname) throws IOException{
           
        File file = myContext.getDatabasePath(dbname);
        if(file.exists())
        {
            file.delete();
        }
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(dbname);
        
        // Path of the target db
            String outFileName = file.getPath();
            
        //Open the target db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, and only the bytes actually read are written.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
        
    
    }
    
    public void createNavigation(String dbname) throws IOException{
        
        boolean dbExist = false;
            if(!dbExist){
                try {
                    File folder = myContext.getDatabasePath(dbname).getParentFile();
                    if(!folder.exists())
                    {
                        folder.mkdirs();
                    }
                    // dbname names both the asset and the target file.
                    copyNavigation(dbname);
                } catch (IOException e) {
                    throw e;
                }
            
        }
    }
    
    private void copyNavigation(String dbname) throws IOException{
           
        File file = myContext.getDatabasePath(dbname);
        if(file.exists())
        {
            file.delete();
        }
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(dbname);
        
        // Path of the target db
            String outFileName = file.getPath();
            
        //Open the target db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
        
    
    }
}
