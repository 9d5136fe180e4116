/*
 * Lists the non-hidden subdirectories of a path and sorts them by name, ignoring letter case.
 * listDirectories filters the entries with DirectoryFilter, then passes the result to sortByName.
 */
package app.download.settings;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DirectoryLister {

    /**
     * Returns the visible subdirectories of the given directory, sorted by name
     *
     * @param path directory
     * @return list of File's
     */
    public static List<File> listDirectories(String path) {

        ArrayList<File> directories = new ArrayList<>();
        File currentDir = new File(path);
        // The caller gets an empty list, never null, when the path is missing or is not a
        // directory. The same happens when listFiles returns null because the directory cannot be
        // read.
        if (currentDir.exists() && currentDir.isDirectory()) {
            File[] dirList = currentDir.listFiles(new DirectoryFilter());

            if (dirList != null) {
                directories.addAll(Arrays.asList(dirList));

                sortByName(directories);

            }
        }
        return directories;
    }

    public static void sortByName(ArrayList<File> lst) {
        if (lst == null) return;
        try {
            Collections.sort(lst, new Comparator<File>() {
                public int compare(File lhs, File rhs) {
                    // Lowercasing both names makes "movies" sort before "Music": 'o' comes before
                    // 'u'. A case-sensitive sort would put "Music" first, because uppercase 'M'
                    // sorts below lowercase 'm'.
                    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
            });
        } catch (Exception e) {
        }
    }


    public static class DirectoryFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            // Hidden directories are dropped as well as plain files, so dot-folders never appear
            // in the list.
            return !file.isHidden() && file.isDirectory();
        }
    }
}
