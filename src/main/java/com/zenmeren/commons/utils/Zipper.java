package com.zenmeren.commons.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Herramienta para generar o descomprimir ficheros zip
 *
 */
public class Zipper {

    // constants
    public static final int BUFFER  = 2048; // tamaño del buffer para leer del zip

    // instance members
    private int compressionLevel = 5;

    /**
     * Obtiene el nivel de compresión para el zip (0-9)
     * @return nivel de compresión
     */
    public int getCompressionLevel() {
        return compressionLevel;
    }

    /**
     * Establece el nivel de compresión para el zip (0-9)
     * @param compressionLevel nivel de compresión
     */
    public void setCompressionLevel(int compressionLevel) {
        // Not checked here. A value outside 0..9, other than -1, makes setLevel inside zipDir
        // throw, and zipDir then returns false.
        this.compressionLevel = compressionLevel;
    }

    /**
     * Method to extract a zip file to the given path
     * @param zipFile   fichero zip a descomprimir
     * @param destDir   directorio destino
     * @return          true si se ha descomprimido correctamente, false en otro caso
     */
    public boolean unzip(File zipFile, File destDir) {
        boolean extracted = false;

        try {

            FileInputStream fis = new FileInputStream(zipFile);
            // The stream is closed by the InputStream overload once all entries have been read.
            extracted = unzip(fis, destDir);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return extracted;
    }

    /**
     * Method to extract a zip file to the given path
     * @param is        zip inputStream
     * @param destDir   target folder
     * @return          true if everything went ok, otherwise false
     */
    public boolean unzip(InputStream is, File destDir) {

        // Returns true once the whole archive has been walked, even if single entries failed (their
        // files are removed) or were skipped. Only a failure reading the archive itself gives false.
        boolean extracted = false;

        try {
            ZipEntry entry;
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));

            while ((entry = zis.getNextEntry()) != null) {
                // Directory entries are not created; folders come from mkdirs on each file's
                // parent.
                if (!entry.isDirectory()) {
                    try {

                        File destFile = new File(destDir, entry.getName());

                        // entries that would be written outside the target folder are skipped
                        if (!destFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                            continue;
                        }

                        // create directory if not exists
                        if (!destFile.exists()) {
                            if (destFile.getParentFile().exists() || destFile.getParentFile().mkdirs()) {

                                // Compared case-insensitively: the last path part, and the macOS
                                // metadata folder at the top of the archive. This happens after the
                                // parent folders were created, so those folders may remain empty.
                                if (destFile.getName().toUpperCase().equals(".DS_STORE")
                                        || destFile.getName().toUpperCase().equals("__MACOSX")
                                        || entry.getName().toUpperCase().startsWith("__MACOSX/")) {
                                    continue;
                                }

                                int count;
                                byte data[] = new byte[BUFFER];
                                // write the files to the disk
                                FileOutputStream fos = new FileOutputStream(destFile);
                                BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
                                try {
                                    // Reading returns -1 at the end of the current entry, not the
                                    // end of the archive.
                                    while ((count = zis.read(data, 0, BUFFER)) != -1) {
                                        dest.write(data, 0, count);
                                    }

                                    //flush + close
                                    dest.flush();
                                    dest.close();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A file that could not be written whole is not left behind.
                                    fos.close();
                                    destFile.delete();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            zis.close();

            extracted = true;

        } catch (Exception e) {
            e.printStackTrace();
            // An archive that cannot be read is closed here as well.
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }

        return extracted;
    }

    /**
     * Comprime un directorio completo y su contenido en un fichero ZIP
     *
     * @param   sourceDir   Directorio a comprimir
     * @param   targetFile  fichero zip a generar
     * @return              true si se ha comprimido correctamente, false en otro caso
     */
    public boolean zipDir(File sourceDir, File targetFile) {
        return zipDir(sourceDir, targetFile, null, false);
    }

    /**
     * Comprime un directorio completo y su contenido en un fichero ZIP
     *
     * @param   sourceDir   directorio a comprimir
     * @param   targetFile  fichero zip a generar
     * @param   filesToInclude  lista de ficheros/directorios a incluir dentro de la compresión.
     *                          Se puede indicar simplemente un directorio para incluir todo su
     *                          contenido.
     *                          Puede ser nulo si no se desean filtrar ficheros
     * @return              true si se ha comprimido correctamente, false en otro caso
     */
    public boolean zipDir(File sourceDir, File targetFile, List<File> filesToInclude) {
        return zipDir(sourceDir, targetFile, filesToInclude, false);
    }

    /**
     * Comprime un directorio completo y su contenido en un fichero ZIP
     *
     * @param   sourceDir   directorio a comprimir
     * @param   targetFile  fichero zip a generar
     * @param   filesToInclude  lista de ficheros/directorios a incluir dentro de la compresión.
     *                          Se puede indicar simplemente un directorio para incluir todo su
     *                          contenido.
     *                          Puede ser nulo si no se desean filtrar ficheros
     * @param   update      true si se desea forzar una actualización, false en otro caso
     * @return              true si se ha comprimido correctamente, false en otro caso
     */
    public boolean zipDir(File sourceDir, File targetFile, List<File> filesToInclude, boolean update) {
        boolean compressedZip = false;
        ZipOutputStream zos = null;
        FileOutputStream fos = null;

        // With update false, an existing target that cannot be deleted ends the call with false
        // and nothing written. With update true the file is opened directly, which truncates it.
        if (update || !targetFile.exists() || targetFile.delete()) {
            try {
                fos = new FileOutputStream(targetFile);
                zos = new ZipOutputStream(fos);

                // establecemos el nivel de compresión
                zos.setLevel(compressionLevel);

                // llamamos a la función recursiva para hacer el zip
                zipDir(sourceDir, zos, null, filesToInclude);
                // The recursive helper swallows its own errors. True means the stream was opened
                // and the walk returned, not that every file was added.
                compressedZip = true;
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                // cerrar los streams
                if (zos != null) {
                    try {
                        zos.close();
                    } catch (Exception e) {}
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {}
                }
            }
        }

        return compressedZip;
    }

    /**
     * Comprime un directorio recursivamente (incluido sus hijos en caso de que los haya)
     * en un fichero zip. Esta función es usada internamente por la función
     * zipDir(File sourceDir, File targetFile, List filesToInclude, boolean update) una vez
     * que ya se ha generado el outputStream.
     *
     * @param   sourceDir   directorio a comprimir
     * @param   zos         outputStream para comprimir en un zip
     * @param   baseDir     ruta del directorio dentro del zip
     * @param   filesToInclude  lista de ficheros/directorios a incluir dentro de la compresión.
     *                          Se puede indicar simplemente un directorio para incluir todo su
     *                          contenido.
     *                          Puede ser nulo si no se desean filtrar ficheros
     */
    private void zipDir(File sourceDir, ZipOutputStream zos, String baseDir, List<File> filesToInclude) {
        // A failure stops the rest of this directory level; the caller's level carries on.
        try {
            String[] dirList = sourceDir.list();
            // 2048 + 108 = 2156 bytes per read.
            byte[] readBuffer = new byte[BUFFER + 108];

            // list() returns null when sourceDir is not a readable directory. The resulting
            // exception is caught and nothing is added.
            for (int i = 0; i < dirList.length; i++) {
                File f = new File(sourceDir, dirList[i]);

                if (f.isDirectory()) {
                    // Directories are always walked and the filter applies to files only. Folders
                    // produce no entries of their own, so empty folders are absent from the zip.
                    zipDir(f, zos, baseDir == null ? f.getName() : baseDir + "/" + f.getName(), filesToInclude);
                } else if (includeFile(f, filesToInclude)) {
                    int bytesIn;
                    FileInputStream fis = new FileInputStream(f);
                    // Names are relative to the top directory with '/' separators.
                    // sourceDir/a/b.txt becomes "a/b.txt", and a top-level file keeps just its
                    // name.
                    ZipEntry anEntry = new ZipEntry(baseDir == null ? f.getName() : baseDir + "/" + f.getName());
                    // putNextEntry closes the previous entry, so no explicit closeEntry is needed.
                    zos.putNextEntry(anEntry);
                    while((bytesIn = fis.read(readBuffer)) != -1) {
                        zos.write(readBuffer, 0, bytesIn);
                    }
                    fis.close();
                }
            }
        }
        catch (Exception e) {
            // los errores se ignoran
        }
    }

    /**
     * Indica si un fichero debe ser incluido en el proceso de compresión
     *
     * @param f             fichero o directorio
     * @param filesToInclude    lista de ficheros/directorios a incluir.
     * @return boolean      true si el fichero debe ser incluido, false en otro caso
     */
    @SuppressWarnings("SimplifiableIfStatement")
    private boolean includeFile(File f, List<File> filesToInclude) {
        // A null list includes everything; an empty list includes nothing.
        boolean included = true;

        if (filesToInclude == null) {
            return included;
        }

        for (File fInclude : filesToInclude) {

            // File.equals compares path strings. List items must be built the same way as new
            // File(sourceDir, name), for example both absolute or both relative to the same base.
            if (fInclude.equals(f)) {
                return included;
            }

            if (fInclude.isDirectory()) {

                // si el fichero es un directorio se comprueba si queremos todo su contenido
                if (f.isDirectory()) {
                    if (f.getAbsolutePath().contains(fInclude.getAbsolutePath())) {
                        return included;
                    }
                } else {
                    // Listing /a/b includes files at any depth below it, but not those under a
                    // sibling such as /a/bc.
                    if ((f.getParentFile().getAbsolutePath() + File.separator).contains(fInclude.getAbsolutePath() + File.separator)) {
                        return included;
                    }
                }

            }
        }

        return false;
    }

}
