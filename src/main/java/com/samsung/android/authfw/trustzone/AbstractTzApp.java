/*
 * Works out, once when the class is loaded, which trusted-application file and directory fit this
 * device, and declares the operations subclasses provide to reach that file. The static block
 * builds three chip tables: built-in TAs, downloaded TAs and ESE TAs. It reads the chip name and
 * build flavor through SystemProperties, then fills the static fields in a fixed order: download
 * support first, because it picks the table; then the chip key and flavor path from that table;
 * then ESE support and its path, which reuses the chip key. The TA file name is chosen separately
 * by asking isTeegris, isQsee and isMobicore in turn. Subclasses implement borrow and return pairs
 * for streams and parcel descriptors, where the return side tries to close the descriptor.
 */
package com.samsung.android.authfw.trustzone;

import android.content.Context;

import com.samsung.android.authfw.trustzone.util.Log;
import com.samsung.android.authfw.trustzone.util.SystemProperties;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Strings;

abstract class AbstractTzApp {

  private static final String TAG = "AbstractTzApp";

  /**
   * The three TEE kinds each have a file name pair, and the static block copies one pair into
   * TZ_FILE_NAME and TZ_FILE_NAME_ESE.
   */
  private static final String BF_TZAPP_NAME = "/00000000-0000-0000-0000-000000000067.bf";

  private static final String LSI_TZAPP_NAME = "/ffffffff00000000000000000000001f.tlbin";

  private static final String QCOM_TZAPP_NAME = "/authnr.mbn";

  /* for PASS ESE */
  private static final String BF_TZAPP_NAME_ESE = "/00000000-0000-0000-0000-537073455345.bf";

  private static final String LSI_TZAPP_NAME_ESE = "/ffffffff000000000000000000000095.tlbin";

  private static final String QCOM_TZAPP_NAME_ESE = "/passese.mbn";

  /**
   * True when the normalized chip name is a key of the download table; this decides which table
   * the chip and flavor lookups use.
   */
  static final boolean SUPPORT_TA_DOWNLOADLOAD;

  /**
   * True when the ESE table lists the chip and the lowercased build flavor contains one of that
   * entry's flavor keys, or the entry has no keys.
   */
  static final boolean SUPPORT_ESE_TA;

  /**
   * Empty string when SUPPORT_ESE_TA is false. Otherwise it is the ESE table's path for this chip
   * and flavor, and the chip key is found because every ESE-table chip is also a download-table
   * key.
   */
  static final String MATCHED_ESE_FLAVOR_PATH;

  /**
   * Null when MATCHED_CHIP_PATH or the build flavor is null; otherwise the entry's default path or
   * the override for a matching flavor.
   */
  static String MATCHED_FLAVOR_PATH;

  /**
   * Null, like TZ_FILE_NAME_ESE, when none of the three TEE checks passes.
   */
  static String TZ_FILE_NAME;

  static String TZ_FILE_NAME_ESE;

  /**
   * Holds the normalized chip name itself, not a path, when it is a key of the chosen table;
   * otherwise null.
   */
  static String MATCHED_CHIP_PATH;

  static {

    // Maps a normalized chip name to its default directory plus overrides keyed by substrings of
    // the build flavor.
    Map<String, ChipFlavors> chipList = new HashMap();
    Map<String, ChipFlavors> downloadChipList = new HashMap();
    String chipName;

    chipName = "msm8917";
    chipList.put(chipName, new ChipFlavors("msm8917"));

    chipName = "msm8953";
    chipList.put(chipName, new ChipFlavors("msm8953"));

    chipName = "msm8976";
    // A build flavor containing c9lte uses the override; every other flavor keeps the default.
    ChipFlavors path = new ChipFlavors("msm8976");
    path.add("c9lte", "msm8976pro");
    chipList.put(chipName, path);

    chipName = "msm8996";
    path = new ChipFlavors("msm8996/hero");
    path.add("grace", "msm8996/grace");
    chipList.put(chipName, path);

    chipName = "msm8998";
    chipList.put(chipName, new ChipFlavors("msm8998"));

    chipName = "sdm450";
    chipList.put(chipName, new ChipFlavors("sdm450"));

    chipName = "sdm660";
    chipList.put(chipName, new ChipFlavors("sdm660"));

    chipName = "sdm710";
    // Kept in a variable because the same object is reused under another key of the download
    // table.
    ChipFlavors sdm710Flavors = new ChipFlavors("sdm710");
    chipList.put(chipName, sdm710Flavors);

    chipName = "sdm845";
    chipList.put(chipName, new ChipFlavors("sdm845"));

    chipName = "exynos5430";
    chipList.put(chipName, new ChipFlavors("exynos5430"));

    chipName = "exynos5433";
    chipList.put(chipName, new ChipFlavors("exynos5433"));

    chipName = "exynos7420";
    chipList.put(chipName, new ChipFlavors("exynos7420"));

    chipName = "exynos7570";
    chipList.put(chipName, new ChipFlavors("exynos7570"));

    chipName = "exynos7580";
    chipList.put(chipName, new ChipFlavors("exynos7580"));

    chipName = "exynos7870";
    chipList.put(chipName, new ChipFlavors("exynos7870"));

    chipName = "exynos7880";
    chipList.put(chipName, new ChipFlavors("exynos7880"));

    chipName = "exynos7885";
    // Both keys share this one object, so they resolve identically and an add() on it would affect
    // both.
    ChipFlavors chipFlavors = new ChipFlavors("exynos7885");
    chipList.put(chipName, chipFlavors);
    chipName = "exynos7884";
    chipList.put(chipName, chipFlavors);

    chipName = "exynos7890";
    chipList.put(chipName, new ChipFlavors("exynos7890"));

    chipName = "exynos8890";
    ChipFlavors exynos8890 = new ChipFlavors("exynos8890/mobicore310trustlet");
    exynos8890.add("grace", "exynos8890/mobicore311trustlet");
    chipList.put(chipName, exynos8890);

    chipName = "exynos8895";
    chipList.put(chipName, new ChipFlavors("exynos8895"));

    chipName = "exynos9810";
    path = new ChipFlavors("exynos9810/mobicore400trustlet");
    path.add("r7", "exynos9810/mobicore500trustlet");
    path.add("gtactive3", "exynos9810/teegrisV4");
    chipList.put(chipName, path);

    chipName = "mt6757";
    chipList.put(chipName, new ChipFlavors("mt6757"));

    chipName = "mt6833";
    chipList.put(chipName, new ChipFlavors("mt6833"));

    // chips whose TA is downloaded
    chipName = "exynos850";
    // Both alias keys map to one entry, whose default directory carries the second key's name.
    chipFlavors = new ChipFlavors("exynos3830");
    downloadChipList.put("exynos850", chipFlavors);
    downloadChipList.put("exynos3830", chipFlavors);

    chipName = "mt6877";
    downloadChipList.put(chipName, new ChipFlavors(chipName));

    chipName = "s5e8825";
    downloadChipList.put(chipName, new ChipFlavors(chipName));

    chipName = "s5e9925";
    downloadChipList.put(chipName, new ChipFlavors(chipName));

    chipName = "exynos2100";
    downloadChipList.put(chipName, new ChipFlavors(chipName));

    chipName = "exynos980";
    ChipFlavors chipFlavors980 = new ChipFlavors("exynos9630");
    downloadChipList.put("exynos980", chipFlavors980);
    downloadChipList.put("exynos9630", chipFlavors980);

    chipName = "exynos990";
    ChipFlavors chipFlavors990 = new ChipFlavors("exynos9830");
    downloadChipList.put("exynos990", chipFlavors990);
    downloadChipList.put("exynos9830", chipFlavors990);

    chipName = "exynos9820";
    ChipFlavors chipFlavors9820 = new ChipFlavors("exynos9820");
    downloadChipList.put("exynos9820", chipFlavors9820);
    downloadChipList.put("exynos9825", chipFlavors9820);

    chipName = "exynos9610";
    chipFlavors = new ChipFlavors("exynos9610");
    downloadChipList.put("exynos9610", chipFlavors);
    downloadChipList.put("exynos9611", chipFlavors);

    chipName = "exynos7904";
    chipFlavors = new ChipFlavors("exynos7904");
    // Flavors containing any of these three strings switch to the _80m directory; all others keep
    // the default.
    chipFlavors.add("a30sx", "exynos7904_80m");
    chipFlavors.add("a30sd", "exynos7904_80m");
    chipFlavors.add("a30su", "exynos7904_80m");
    downloadChipList.put("exynos7904", chipFlavors);
    downloadChipList.put("exynos7884b", chipFlavors);

    chipName = "mt6853";
    downloadChipList.put(chipName, new ChipFlavors(chipName));

    chipName = "mt6769t";
    downloadChipList.put(chipName, new ChipFlavors(chipName));

    chipName = "sm8150";
    ChipFlavors sm8150_Only = new ChipFlavors("sm8150");
    sm8150_Only.add("beyondxq", "sm8150fusion");
    sm8150_Only.add("winnerx", "sm8150fusion");
    sm8150_Only.add("d1xq", "sm8150fusion");
    sm8150_Only.add("d2xq", "sm8150fusion");
    sm8150_Only.add("r3q", "sm8150fusion");
    sm8150_Only.add("gts6x", "sm8150fusion");
    sm8150_Only.add("gts6lx", "sm8150fusion");
    sm8150_Only.add("r5q", "sm8150fusion");
    sm8150_Only.add("bloomq", "sm8150fusion");
    sm8150_Only.add("a82xq", "sm8150fusion");
    downloadChipList.put(chipName, sm8150_Only);
    chipName = "sm8150p";
    // This key has no overrides, so it always resolves to the directory the listed flavors of the
    // previous key get.
    downloadChipList.put(chipName, new ChipFlavors("sm8150fusion"));

    chipName = "sm6150";
    chipFlavors = new ChipFlavors("sm6150");
    downloadChipList.put(chipName, chipFlavors);
    downloadChipList.put("sm7150", chipFlavors);

    chipName = "sdm670";
    downloadChipList.put(chipName, sdm710Flavors);

    chipName = "sm8250";
    downloadChipList.put(chipName, new ChipFlavors("sm8250"));

    chipName = "sm7250";
    downloadChipList.put(chipName, new ChipFlavors("sm7250"));

    chipName = "mt6768";
    downloadChipList.put(chipName, new ChipFlavors("mt6768"));

    chipName = "sm7225";
    downloadChipList.put(chipName, new ChipFlavors("sm7225"));

    chipName = "sm8350";
    downloadChipList.put(chipName, new ChipFlavors("sm8350"));

    chipName = "sm7125";
    downloadChipList.put(chipName, new ChipFlavors("sm7125"));

    chipName = "sm7325";
    downloadChipList.put(chipName, new ChipFlavors("sm7325"));

    chipName = "sm8450";
    downloadChipList.put(chipName, new ChipFlavors("sm8450"));

    chipName = "sm6225";
    downloadChipList.put(chipName, new ChipFlavors("sm6225"));

    // Has to run before the table choice below, which reads it.
    SUPPORT_TA_DOWNLOADLOAD = supportTaDownload(downloadChipList);

    // In this table the flavor keys also gate support: a chip counts as ESE-capable only if its
    // flavor contains one of them.
    Map<String, ChipFlavors> eseFlavors = new HashMap();
    chipName = "sm8250";
    ChipFlavors sm8250_ESE = new ChipFlavors("sm8250");
    // A flavor containing c1 or c2 resolves to la_1.0.1, and one containing x1, y2 or z3 resolves
    // to la_1.0.
    sm8250_ESE.add("c1", "sm8250/la_1.0.1");
    sm8250_ESE.add("c2", "sm8250/la_1.0.1");
    sm8250_ESE.add("x1", "sm8250/la_1.0");
    sm8250_ESE.add("y2", "sm8250/la_1.0");
    sm8250_ESE.add("z3", "sm8250/la_1.0");
    eseFlavors.put(chipName, sm8250_ESE);

    chipName = "exynos2100";
    ChipFlavors exynos2100_ESE = new ChipFlavors("exynos2100");
    // These values equal the default, so the keys here only decide support and do not change the
    // path.
    exynos2100_ESE.add("o1", "exynos2100");
    exynos2100_ESE.add("t2", "exynos2100");
    exynos2100_ESE.add("p3", "exynos2100");
    eseFlavors.put(chipName, exynos2100_ESE);

    chipName = "exynos9820";
    ChipFlavors exynos9820_ESE = new ChipFlavors("exynos9820");
    exynos9820_ESE.add("beyond0", "exynos9820");
    exynos9820_ESE.add("beyond1", "exynos9820");
    exynos9820_ESE.add("beyond2", "exynos9820");
    exynos9820_ESE.add("beyondx", "exynos9820");
    eseFlavors.put(chipName, exynos9820_ESE);

    chipName = getChipNameWhitespaceRemovedLowerCase();

    // The checks run in this order, so a device whose TEE property reads Ready takes the first
    // names even if its chip name would pass the later tests.
    if (isTeegris()) {
      TZ_FILE_NAME = BF_TZAPP_NAME;
      TZ_FILE_NAME_ESE = BF_TZAPP_NAME_ESE;
    } else if (isQsee(chipName)) {
      TZ_FILE_NAME = QCOM_TZAPP_NAME;
      TZ_FILE_NAME_ESE = QCOM_TZAPP_NAME_ESE;
    } else if (isMobicore(chipName)) {
      TZ_FILE_NAME = LSI_TZAPP_NAME;
      TZ_FILE_NAME_ESE = LSI_TZAPP_NAME_ESE;
    } else {
      Log.e(TAG, "chipName cannot be null.");
      // Reached when the TEE property isn't Ready, the chip name contains none of the isQsee
      // substrings, and the isMobicore test fails.
      TZ_FILE_NAME = null;
      TZ_FILE_NAME_ESE = null;
    }
    // Only the chosen table is searched, so a chip listed only in the other table gets null chip
    // and flavor paths.
    if (!SUPPORT_TA_DOWNLOADLOAD) {
      MATCHED_CHIP_PATH = getMatchedChipPath(chipList);
      MATCHED_FLAVOR_PATH = getMatchedFlavorPath(chipList, MATCHED_CHIP_PATH);
    } else {
      MATCHED_CHIP_PATH = getMatchedChipPath(downloadChipList);
      MATCHED_FLAVOR_PATH = getMatchedFlavorPath(downloadChipList, MATCHED_CHIP_PATH);
    }

    // Relies on MATCHED_CHIP_PATH set just above, so it must stay after the table lookup.
    SUPPORT_ESE_TA = supportEseTa(eseFlavors);
    MATCHED_ESE_FLAVOR_PATH = SUPPORT_ESE_TA ? getMatchedFlavorPath(eseFlavors, MATCHED_CHIP_PATH) : "";
  }

  /**
   * Returns whether to support the file for ESE TA
   */
  public static boolean supportEseTa(Map<String, ChipFlavors> eseFlavors) {
    String matchedChipPath = getChipNameWhitespaceRemovedLowerCase();

    // As in getMatchedFlavorPath, this flavor is lowercased before the substring test.
    String matchedFlavor = SystemProperties.getDeviceBuildFlavor();

    if (matchedChipPath == null || matchedFlavor == null) {
      Log.e(TAG, "buildFlavor is null!");
      return false;
    }

    // The ESE table is keyed by the normalized chip name, the same key the other tables use.
    ChipFlavors chipFlavors = eseFlavors.get(matchedChipPath);
    if (chipFlavors == null) {
      Log.w(TAG, "e. not supported chipset");
      return false;
    }

    Map<String, String> flavorPaths = chipFlavors.get();
    if (flavorPaths.isEmpty()) {
      // An empty flavor list means the ESE TA is supported on all the flavors of the chip.
      return true;
    }

    // The first key found anywhere in the lowercased flavor grants support; a key doesn't need to
    // be a prefix.
    Set<String> flavors = chipFlavors.getFlavorSet();
    for (String flavor : flavors) {
      if (matchedFlavor.toLowerCase(Locale.US).contains(flavor)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Only checks whether the chip name is a key; the entry's flavors play no part here.
   */
  private static boolean supportTaDownload(Map<String, ChipFlavors> downloadChipList) {
    String chipName = getChipNameWhitespaceRemovedLowerCase();
    if (!downloadChipList.containsKey(chipName)) {
      Log.d(TAG, "Not Support ta download " + chipName);
      return false;
    }
    return true;
  }

  public static boolean supportTaDownload() {
    return SUPPORT_TA_DOWNLOADLOAD;
  }

  public static boolean supportEseTa() { return SUPPORT_ESE_TA; }

  public AbstractTzApp() {
  }

  /**
   * Removes all whitespace and lowercases with a fixed locale so the name matches the lowercase
   * table keys; for example " SM 8150" becomes "sm8150".
   */
  private static String getChipNameWhitespaceRemovedLowerCase() {
    return SystemProperties.getDeviceChipName().replaceAll("\\s+", "").toLowerCase(Locale.US);
  }

  /**
   * The returned key is what getMatchedFlavorPath later looks up in the same table.
   */
  private static String getMatchedChipPath(Map<String, ChipFlavors> chipList) {
    String chipName = getChipNameWhitespaceRemovedLowerCase();

    Log.d(TAG, "[CHIP_INFO][CHIP_NAME]" + chipName);
    if (!chipList.containsKey(chipName)) {
      Log.e(TAG, "Not Supported Chip!");
      return null;
    }
    return chipName;
  }

  /**
   * Returns null when the chip key or flavor is missing, and the default path when the entry has
   * no overrides or no key matches. Otherwise it returns the override for the first key, in
   * HashMap iteration order, found inside the flavor. For example, key sm8150 with a flavor
   * containing d2xq yields sm8150fusion, while other flavors yield sm8150.
   */
  private static String getMatchedFlavorPath(Map<String, ChipFlavors> chipList, String matchedChipPath) {
    String buildFlavor = SystemProperties.getDeviceBuildFlavor();
    String matchedFlavor = null;
    String matchedFlavorPath = null;
    if (matchedChipPath == null || buildFlavor == null) {
      Log.e(TAG, "buildFlavor is null!");
      return matchedFlavorPath;
    }
    // Lowercased so the lowercase flavor keys match whatever case the property uses.
    buildFlavor = buildFlavor.toLowerCase(Locale.US);

    Log.d(TAG, "[CHIP_INFO][BL_FLAVOR]" + buildFlavor);

    ChipFlavors chipFlavors = chipList.get(matchedChipPath);
    if (chipFlavors == null) {
      Log.e(TAG, "the chipName is not added in chipList!");
      return null;
    }

    matchedFlavorPath = chipFlavors.getDefaultPath();
    Map<String, String> flavorPaths = chipFlavors.get();

    if (flavorPaths.isEmpty()) {
      Log.v(TAG, "chipFlavors is Empty!");
      return matchedFlavorPath;
    }

    Set<String> flavors = chipFlavors.getFlavorSet();
    for (String flavor : flavors) {
      if (buildFlavor.contains(flavor)) {
        matchedFlavor = flavor;
        break;
      }
    }
    if (matchedFlavor != null) {
      matchedFlavorPath = chipFlavors.getFlavorPath(matchedFlavor);
    }

    return matchedFlavorPath;
  }

  /**
   * A non-empty chip name containing the literal checked below passes without reading the
   * property; any other name needs the property to equal exactly "true".
   */
  private static boolean isMobicore(String chipName) {

    if (Strings.isNullOrEmpty(chipName)) {
      return false;
    }

    // check if name is exynos
    if (chipName.toLowerCase(Locale.US).contains("exynos")) {
      return true;
    }
    String state = SystemProperties.getMobicoreState();
    Log.d(TAG, "isMobicore val:" + state);

    if (!"true".equals(state)) {
      Log.d(TAG, "return false");
      return false;
    }
    return true;
  }

  /**
   * Each entry is tested with contains, so it can match anywhere in the name, not only at the
   * start.
   */
  private static boolean isQsee(String chipName) {
    if (Strings.isNullOrEmpty(chipName)) {
      return false;
    }

    ArrayList<String> list = new ArrayList<>();
    list.add("msm");
    list.add("sdm");
    list.add("sm");

    chipName = chipName.toLowerCase(Locale.US);

    for (String prefix : list) {
      if (chipName.contains(prefix)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Only the exact, case-sensitive value Ready counts, and the chip name isn't consulted.
   */
  private static boolean isTeegris() {
    String state = SystemProperties.getTeegrisState();
    Log.d(TAG, "isTeegris val:" + state);

    if (!"Ready".equals(state)) {
      Log.d(TAG, "return false");
      return false;
    }
    return true;
  }

  /**
   * @return If succeed to get file path, return TA file path. If fail to get file path, return null.
   */
  @Nullable
  public abstract String getFilePath();

  @Nullable
  public abstract String getEseFilePath();

  @NonNull
  public abstract String[] list(@NonNull Context context);

  /**
   * @param taFileName The trustzone application file name used in {@link AbstractTzApp#list(Context)}
   * @return Return null if trustzone application is not supported or does not exist.
   */
  @Nullable
  public abstract InputStream open(@NonNull Context context, String taFileName);

  /**
   * @return Return null if trustzone application is not supported or does not exist.
   */
  @Nullable
  public abstract FileInputStream borrowFileInputStream(@NonNull Context context);

  /**
   * Try closing file descriptor after reading.
   *
   * @return Return true if successfully returned, or return false.
   */
  public abstract boolean returnFileInputStream(@NonNull FileInputStream fileInputStream);


  /**
   * @return Return null if trustzone application is not supported or does not exist.
   */
  @Nullable
  public abstract AugParcelFd borrowParcelFD(@NonNull Context context, @NonNull TaType taType);

  /**
   * Try closing file descriptor after reading.
   *
   * @return Return true if successfully returned, or return false.
   */
  public abstract boolean returnParcelFD(@NonNull AugParcelFd augParcelFd);

  @NonNull
  public abstract TzAppInternal getInternalTzApp();

  /**
   * Holds one default directory plus flavor overrides. get() returns the live map, so changes made
   * through it change later lookups.
   */
  public static class ChipFlavors {
    private Map<String, String> mChipFlavors;
    private String mDefaultPath;

    /**
     * Starts with no overrides, which getMatchedFlavorPath treats as always using the default
     * path.
     */
    public ChipFlavors(String defaultPath) {
      super();
      this.mDefaultPath = defaultPath;
      mChipFlavors = new HashMap<String, String>();
    }

    private String getDefaultPath() {
      return this.mDefaultPath;
    }

    private String getFlavorPath(String flavor) {
      return this.mChipFlavors.get(flavor);
    }

    private Set<String> getFlavorSet() {
      return this.mChipFlavors.keySet();
    }

    /**
     * Adding a flavor key that is already present replaces its earlier path.
     */
    public void add(String flavor, String flavorPath) {
      this.mChipFlavors.put(flavor, flavorPath);
    }

    public Map<String, String> get() {
      return this.mChipFlavors;
    }
  }
}
