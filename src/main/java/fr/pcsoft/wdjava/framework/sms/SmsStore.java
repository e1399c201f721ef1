/*
 * Gives the runtime access to the device SMS inbox through a content-resolver cursor and sends SMS
 * messages, passing data to and from callers through the WDAPISMS fields rather than through
 * arguments and return values. moveToFirst opens or refreshes one shared static cursor and
 * moveToNext advances it; each copies the current row into the WDAPISMS date, body, number, index
 * and number-type fields. moveToNext must be preceded by moveToFirst, and it closes the shared
 * cursor once the rows run out. getCount and deleteMessage each open their own short-lived inbox
 * cursor and close it in a finally block. sendSms reads the number and body back from the same
 * WDAPISMS fields, validates and rewrites them, then waits on a timed task for the send result
 * code.
 */
package fr.pcsoft.wdjava.framework.sms;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import fr.pcsoft.wdjava.api.WDCOM.WDAPISMS;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.DateConverter;
import fr.pcsoft.wdjava.framework.util.StringFormatter;
import fr.pcsoft.wdjava.framework.util.TimedTask;

import java.util.Date;
import java.util.Locale;

/**
 * Access to the SMS inbox and sending of SMS.
 */
public class SmsStore
{

  /**
   * Name of the column read for the sender's number in fillSmsFields. It is looked up with
   * getColumnIndex, so a cursor without this column yields an empty number rather than an error.
   */
  private static final String addressColumn = decode(stringToChars(""));

  /**
   * Name of the column holding the message text, read in fillSmsFields into WDAPISMS.Message; a
   * missing column gives an empty text.
   */
  private static final String bodyColumn = decode(stringToChars(""));

  /**
   * Name of the date column, used in two places: fillSmsFields turns it into the reception date,
   * and deleteMessage passes it as the one argument of the delete where clause.
   */
  private static final String dateColumn = decode(stringToChars(""));

  /**
   * Name of the row identifier column; deleteMessage appends its value to a base URI to address
   * the message being deleted.
   */
  private static final String idColumn = decode(stringToChars(""));

  /**
   * Inbox content URI text, parsed on every call of queryInbox, so each query sees the current
   * contents of the provider.
   */
  private static final String inboxUri = decode(stringToChars(""));

  /**
   * Constants addressed by index everywhere else in the class: WDMSG message keys, the delete URI
   * base and where clause, the system service name passed to getSystemService, and every non-empty
   * value getSimCountry returns. Because callers use raw indices, an entry must never be inserted,
   * removed or reordered without updating every reference; the trailing comment on each entry
   * gives its index. Static fields initialize in textual order, so this table is complete before
   * the static block below runs.
   */
  private static final String strings[] =
  {
      decode(stringToChars("")), // 0
      decode(stringToChars("")), // 1
      decode(stringToChars("")), // 2
      decode(stringToChars("")), // 3
      decode(stringToChars("")), // 4
      decode(stringToChars("")), // 5
      decode(stringToChars("")), // 6
      decode(stringToChars("")), // 7
      decode(stringToChars("")), // 8
      decode(stringToChars("")), // 9
      decode(stringToChars("")), // 10
      decode(stringToChars("")), // 11
      decode(stringToChars("")), // 12
      decode(stringToChars("")), // 13
      decode(stringToChars("")), // 14
      decode(stringToChars("")), // 15
      decode(stringToChars("")), // 16
      decode(stringToChars("")), // 17
      decode(stringToChars("")), // 18
      decode(stringToChars("")), // 19
      decode(stringToChars("")), // 20
      decode(stringToChars("")), // 21
      decode(stringToChars("")), // 22
      decode(stringToChars("")), // 23
      decode(stringToChars("")), // 24
      decode(stringToChars("")), // 25
      decode(stringToChars("")), // 26
      decode(stringToChars("")), // 27
      decode(stringToChars("")), // 28
      decode(stringToChars("")), // 29
      decode(stringToChars("")), // 30
      decode(stringToChars("")), // 31
      decode(stringToChars("")), // 32
      decode(stringToChars("")), // 33
      decode(stringToChars("")), // 34
      decode(stringToChars("")), // 35
      decode(stringToChars("")), // 36
      decode(stringToChars("")), // 37
      decode(stringToChars("")), // 38
      decode(stringToChars("")), // 39
      decode(stringToChars("")), // 40
      decode(stringToChars("")), // 41
      decode(stringToChars("")), // 42
      decode(stringToChars("")), // 43
      decode(stringToChars("")), // 44
      decode(stringToChars("")), // 45
      decode(stringToChars("")), // 46
      decode(stringToChars("")), // 47
      decode(stringToChars("")), // 48
      decode(stringToChars("")), // 49
      decode(stringToChars("")), // 50
      decode(stringToChars("")), // 51
      decode(stringToChars("")), // 52
      decode(stringToChars("")), // 53
      decode(stringToChars("")), // 54
      decode(stringToChars("")), // 55
      decode(stringToChars("")), // 56
      decode(stringToChars("")), // 57
      decode(stringToChars("")), // 58
      decode(stringToChars("")), // 59
      decode(stringToChars("")), // 60
      decode(stringToChars("")), // 61
      decode(stringToChars("")), // 62
      decode(stringToChars("")), // 63
      decode(stringToChars("")), // 64
      decode(stringToChars("")), // 65
      decode(stringToChars("")), // 66
      decode(stringToChars("")), // 67
      decode(stringToChars("")), // 68
      decode(stringToChars("")), // 69
      decode(stringToChars("")), // 70
      decode(stringToChars("")), // 71
      decode(stringToChars("")), // 72
      decode(stringToChars("")), // 73
      decode(stringToChars("")), // 74
      decode(stringToChars("")), // 75
      decode(stringToChars("")), // 76
      decode(stringToChars("")), // 77
      decode(stringToChars("")), // 78
      decode(stringToChars("")), // 79
      decode(stringToChars("")), // 80
      decode(stringToChars("")), // 81
      decode(stringToChars("")), // 82
      decode(stringToChars("")), // 83
      decode(stringToChars("")), // 84
      decode(stringToChars("")), // 85
      decode(stringToChars("")), // 86
      decode(stringToChars("")), // 87
      decode(stringToChars("")), // 88
      decode(stringToChars("")), // 89
      decode(stringToChars("")), // 90
      decode(stringToChars("")), // 91
      decode(stringToChars("")), // 92
      decode(stringToChars("")), // 93
      decode(stringToChars("")), // 94
      decode(stringToChars("")), // 95
      decode(stringToChars("")), // 96
      decode(stringToChars("")), // 97
      decode(stringToChars("")), // 98
      decode(stringToChars("")), // 99
      decode(stringToChars("")), // 100
      decode(stringToChars("")), // 101
      decode(stringToChars("")), // 102
      decode(stringToChars("")), // 103
      decode(stringToChars("")), // 104
      decode(stringToChars("")), // 105
      decode(stringToChars("")), // 106
      decode(stringToChars("")), // 107
      decode(stringToChars("")), // 108
      decode(stringToChars("")), // 109
      decode(stringToChars("")), // 110
      decode(stringToChars("")), // 111
      decode(stringToChars("")), // 112
      decode(stringToChars("")), // 113
      decode(stringToChars("")), // 114
      decode(stringToChars("")), // 115
      decode(stringToChars("")), // 116
      decode(stringToChars("")), // 117
      decode(stringToChars("")), // 118
      decode(stringToChars("")), // 119
      decode(stringToChars("")), // 120
      decode(stringToChars("")), // 121
      decode(stringToChars("")), // 122
      decode(stringToChars("")), // 123
      decode(stringToChars("")), // 124
      decode(stringToChars("")), // 125
      decode(stringToChars("")), // 126
      decode(stringToChars("")), // 127
      decode(stringToChars("")), // 128
      decode(stringToChars("")), // 129
      decode(stringToChars("")), // 130
      decode(stringToChars("")), // 131
      decode(stringToChars("")), // 132
      decode(stringToChars("")), // 133
      decode(stringToChars("")), // 134
      decode(stringToChars("")), // 135
      decode(stringToChars("")), // 136
      decode(stringToChars("")), // 137
      decode(stringToChars("")), // 138
      decode(stringToChars("")), // 139
      decode(stringToChars("")), // 140
      decode(stringToChars("")), // 141
      decode(stringToChars("")), // 142
      decode(stringToChars("")), // 143
      decode(stringToChars("")), // 144
      decode(stringToChars("")), // 145
      decode(stringToChars("")), // 146
      decode(stringToChars("")), // 147
      decode(stringToChars("")), // 148
      decode(stringToChars("")), // 149
      decode(stringToChars("")), // 150
      decode(stringToChars("")), // 151
      decode(stringToChars("")), // 152
      decode(stringToChars("")), // 153
      decode(stringToChars("")), // 154
      decode(stringToChars("")), // 155
      decode(stringToChars("")), // 156
      decode(stringToChars("")), // 157
      decode(stringToChars("")), // 158
      decode(stringToChars("")), // 159
      decode(stringToChars("")), // 160
      decode(stringToChars("")), // 161
      decode(stringToChars("")), // 162
      decode(stringToChars("")), // 163
      decode(stringToChars("")), // 164
      decode(stringToChars("")), // 165
      decode(stringToChars("")), // 166
      decode(stringToChars("")), // 167
      decode(stringToChars("")), // 168
      decode(stringToChars("")), // 169
      decode(stringToChars("")), // 170
      decode(stringToChars("")), // 171
      decode(stringToChars("")), // 172
      decode(stringToChars("")), // 173
      decode(stringToChars("")), // 174
      decode(stringToChars("")), // 175
      decode(stringToChars("")), // 176
      decode(stringToChars("")), // 177
      decode(stringToChars("")), // 178
      decode(stringToChars("")), // 179
      decode(stringToChars("")), // 180
      decode(stringToChars("")), // 181
      decode(stringToChars("")), // 182
      decode(stringToChars("")), // 183
      decode(stringToChars("")), // 184
      decode(stringToChars("")), // 185
      decode(stringToChars("")), // 186
      decode(stringToChars("")), // 187
      decode(stringToChars("")), // 188
      decode(stringToChars("")), // 189
      decode(stringToChars("")), // 190
      decode(stringToChars("")), // 191
      decode(stringToChars("")), // 192
      decode(stringToChars("")), // 193
      decode(stringToChars("")), // 194
      decode(stringToChars("")), // 195
  };

  /**
   * Shared cursor for the moveToFirst/moveToNext walk. It is null when no walk is in progress and
   * is reset to null by closeCursor, so a non-null value means a cursor this class has not yet
   * closed. deleteMessage requeries it after a successful delete.
   */
  private static Cursor currentCursor = null;

  /**
   * Time limit in milliseconds handed to the send task in sendSms; 10000 ms is 10 seconds.
   */
  private static int timeoutMs = 10000;

  // ///////////////////////////////////////////////////////////////////////
  // Ecouteur de fermeture du projet
  // ///////////////////////////////////////////////////////////////////////

  static
  {
    // Runs once, when the class is first used, and registers a CloseListener with the project's
    // close listeners.
    WDProjet.getInstance().ajouterEcouteurFermeture(new CloseListener());
  }

  /**
   * Reverses the character masking in place: each char is XORed with a mask chosen by its index
   * modulo 5, in the cycle 65, 99, 109, 65, 43. For example, index 0 uses 65, index 4 uses 43, and
   * index 5 wraps back to 65. Because XOR is its own inverse, applying the same cycle again would
   * restore the input. The passed array itself is modified and is not reused by callers.
   */
  private static String decode(char src[])
  {
    int imax = src.length;
    for (int n = 0; imax > n; n++)
    {
      int mask;
      switch (n % 5)
      {

        case 0:
          mask = 65;
          break;
        case 1:
          mask = 99;
          break;
        case 2:
          mask = 109;
          break;
        case 3:
          mask = 65;
          break;
        default:
          mask = 43;
      }

      src[n] ^= mask;
    }
    // Interning makes equal constants share one String instance, so the whole table holds each
    // distinct value once.
    return new String(src).intern();

  }

  /**
   * Turns the literal into a mutable array for decode. A one-character literal is first XORed with
   * 43; decode then XORs that same index-0 character with 65, so its total mask is 43 XOR 65.
   * Longer literals reach decode unchanged.
   */
  private static char[] stringToChars(String str)
  {
    char arr[] = str.toCharArray();
    if (arr.length == 1)
    {
      arr[0] ^= 43;
    }
    return arr;
  }

  /**
   * Return the value associated with the country of the SIM card (or of the
   * default locale in the emulator), or an empty string.
   */
  public static final String getSimCountry()
  {
    // Starts empty so that any failed lookup ends at the final empty-string return.
    String iso = "";
    // Emulator runs take the country from the default locale instead of asking the telephony
    // service.
    if (WDProjet.getInstance().isExecDansEmulateur())
    {
      iso = Locale.getDefault().getCountry();
    }
    else
    {
      // The service is obtained through the current activity; the null check below skips the
      // lookup when no such service is returned.
      TelephonyManager telephonyMgr = (TelephonyManager) CurrentActivity.get().getSystemService(strings[112]);
      if (telephonyMgr != null)
      {
        iso = telephonyMgr.getSimCountryIso();
      }
    }
    // Only exactly two-letter codes are mapped. Null, empty or longer values skip the switch and
    // return an empty string. Upper-casing lets a lower-case code such as 'fr' match the same case
    // as 'FR'.
    if (iso != null && iso.length() == 2)
    {
      iso = iso.toUpperCase();
      // Dispatches on the first letter, then on the second. Cases compare char values as ints, so
      // 65 is 'A' and 90 is 'Z'. Each recognised pair returns one entry of the strings table, and
      // every unmatched second letter falls out to an empty string. Worked example: 'de' becomes
      // 'DE', matches 68 and then 69, and returns strings[90].
      switch (iso.charAt(0))
      {

        case 65: // 'A'
          switch (iso.charAt(1))
          {

            case 68: // 'D'
              return strings[131];
            case 69: // 'E'
              return strings[39];
            case 70: // 'F'
              return strings[175];
            case 76: // 'L'
              return strings[70];
            case 77: // 'M'
              return strings[118];
            case 79: // 'O'
              return strings[40];
            case 81: // 'Q'
              return strings[74];
            case 82: // 'R'
              return strings[94];
            case 84: // 'T'
              return strings[19];
            case 85: // 'U'
              return strings[130];
            case 90: // 'Z'
              return strings[122];
            default:
              return "";
          }

        case 66: // 'B'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[36];
            case 66: // 'B'
              return strings[180];
            case 68: // 'D'
              return strings[76];
            case 69: // 'E'
              return strings[125];
            case 70: // 'F'
              return strings[22];
            case 71: // 'G'
              return strings[42];
            case 72: // 'H'
              return strings[194];
            case 73: // 'I'
              return strings[165];
            case 74: // 'J'
              return strings[99];
            case 77: // 'M'
              return strings[107];
            case 78: // 'N'
              return strings[169];
            case 79: // 'O'
              return strings[145];
            case 82: // 'R'
              return strings[138];
            case 83: // 'S'
              return strings[109];
            case 84: // 'T'
              return strings[151];
            case 87: // 'W'
              return strings[163];
            case 89: // 'Y'
              return strings[174];
            case 90: // 'Z'
              return strings[106];
          }
          // Reached when the second letter has no case in the inner switch above; the same pattern
          // closes each letter group below.
          return "";

        case 67: // 'C'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return "";
            case 68: // 'D'
              return strings[135];
            case 70: // 'F'
              return strings[75];
            case 71: // 'G'
              return strings[147];
            case 72: // 'H'
              return strings[110];
            case 73: // 'I'
              return strings[24];
            case 76: // 'L'
              return strings[73];
            case 77: // 'M'
              return strings[21];
            case 78: // 'N'
              return strings[102];
            case 79: // 'O'
              return strings[146];
            case 82: // 'R'
              return strings[108];
            case 85: // 'U'
              return strings[116];
            case 86: // 'V'
              return strings[156];
            case 89: // 'Y'
              return strings[34];
            case 90: // 'Z'
              return strings[139];
          }
          return "";

        case 68: // 'D'
          switch (iso.charAt(1))
          {
            case 69: // 'E'
              return strings[90];
            case 74: // 'J'
              return strings[86];
            case 75: // 'K'
              return strings[56];
            case 79: // 'O'
              return strings[172];
            case 90: // 'Z'
              return strings[155];
          }
          return "";
        case 69: // 'E'
          switch (iso.charAt(1))
          {
            case 67: // 'C'
              return strings[148];
            case 69: // 'E'
              return strings[119];
            case 71: // 'G'
              return strings[64];
            case 83: // 'S'
              return strings[150];
            case 84: // 'T'
              return strings[83];
          }
          return "";
        case 70: // 'F'
          switch (iso.charAt(1))
          {

            case 73: // 'I'
              return strings[17];
            case 82: // 'R'
              return strings[67];
            case 79: // 'O'
              return strings[27];
          }
          return "";
        case 71: // 'G'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[16];
            case 66: // 'B'
              return strings[68];
            case 69: // 'E'
              return strings[187];
            case 70: // 'F'
              return strings[46];
            case 72: // 'H'
              return strings[164];
            case 73: // 'I'
              return strings[50];
            case 76: // 'L'
              return strings[117];
            case 77: // 'M'
              return strings[153];
            case 78: // 'N'
              return strings[32];
            case 80: // 'P'
              return strings[162];
            case 81: // 'Q'
              return strings[32];
            case 82: // 'R'
              return strings[33];
            case 84: // 'T'
              return strings[87];
            case 87: // 'W'
              return strings[81];
            case 89: // 'Y'
              return strings[45];
          }
          return "";
        case 72: // 'H'
          switch (iso.charAt(1))
          {

            case 75: // 'K'
              return strings[103];
            case 78: // 'N'
              return strings[100];
            case 82: // 'R'
              return strings[93];
            case 84: // 'T'
              return strings[44];
            case 85: // 'U'
              return strings[63];
          }
          return "";
        case 73: // 'I'
          switch (iso.charAt(1))
          {

            case 68: // 'D'
              return strings[69];
            case 69: // 'E'
              return strings[101];
            case 76: // 'L'
              return strings[177];
            case 78: // 'N'
              return strings[31];
            case 81: // 'Q'
              return strings[91];
            case 82: // 'R'
              return strings[159];
            case 83: // 'S'
              return strings[158];
            case 84: // 'T'
              return strings[136];
          }
          return "";
        case 74: // 'J'
          switch (iso.charAt(1))
          {

            case 77: // 'M'
              return strings[79];
            case 79: // 'O'
              return strings[72];
            case 80: // 'P'
              return strings[170];
          }
          return "";
        case 75: // 'K'
          switch (iso.charAt(1))
          {

            case 69: // 'E'
              return strings[71];
            case 71: // 'G'
              return strings[157];
            case 72: // 'H'
              return strings[47];
            case 77: // 'M'
              return strings[178];
            case 80: // 'P'
              return strings[176];
            case 82: // 'R'
              return strings[51];
            case 87: // 'W'
              return strings[132];
            case 90: // 'Z'
              return "";
          }
          return "";
        case 76: // 'L'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[133];
            case 66: // 'B'
              return strings[37];
            case 73: // 'I'
              return strings[98];
            case 75: // 'K'
              return strings[161];
            case 82: // 'R'
              return strings[152];
            case 83: // 'S'
              return strings[189];
            case 84: // 'T'
              return strings[88];
            case 85: // 'U'
              return strings[35];
            case 86: // 'V'
              return strings[179];
          }
          return "";
        case 77: // 'M'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[85];
            case 67: // 'C'
              return strings[59];
            case 68: // 'D'
              return strings[144];
            case 69: // 'E'
              return strings[183];
            case 71: // 'G'
              return strings[95];
            case 75: // 'K'
              return strings[143];
            case 76: // 'L'
              return strings[54];
            case 78: // 'N'
              return strings[89];
            case 79: // 'O'
              return strings[111];
            case 81: // 'Q'
              return strings[48];
            case 82: // 'R'
              return strings[25];
            case 84: // 'T'
              return strings[55];
            case 85: // 'U'
              return strings[92];
            case 86: // 'V'
              return strings[129];
            case 87: // 'W'
              return strings[123];
            case 88: // 'X'
              return strings[190];
            case 89: // 'Y'
              return strings[60];
            case 90: // 'Z'
              return strings[57];
            default:
              return "";
          }

        case 78: // 'N'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[149];
            case 67: // 'C'
              return strings[168];
            case 69: // 'E'
              return strings[166];
            case 71: // 'G'
              return strings[154];
            case 73: // 'I'
              return strings[184];
            case 76: // 'L'
              return strings[61];
            case 79: // 'O'
              return strings[23];
            case 80: // 'P'
              return strings[77];
            case 90: // 'Z'
              return strings[38];
          }
          return "";
        case 80: // 'P'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[84];
            case 69: // 'E'
              return strings[137];
            case 70: // 'F'
              return strings[181];
            case 71: // 'G'
              return strings[66];
            case 72: // 'H'
              return strings[124];
            case 75: // 'K'
              return strings[141];
            case 76: // 'L'
              return strings[78];
            case 82: // 'R'
              return strings[29];
            case 83: // 'S'
              return strings[188];
            case 84: // 'T'
              return strings[160];
            case 89: // 'Y'
              return strings[185];
          }
          return "";
        // First letters without a group land here. A default placed before later cases does not
        // stop those cases from matching, because every branch returns and nothing falls through
        // into it.
        default:
          return "";
        case 82: // 'R'
          switch (iso.charAt(1))
          {

            case 79: // 'O'
              return strings[142];
            case 83: // 'S'
              return strings[43];
            case 85: // 'U'
              return "";
            case 87: // 'W'
              return strings[134];
            default:
              return "";
          }

        case 83: // 'S'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[171];
            case 66: // 'B'
              return strings[49];
            case 67: // 'C'
              return strings[115];
            case 68: // 'D'
              return strings[52];
            case 69: // 'E'
              return strings[191];
            case 71: // 'G'
              return strings[113];
            case 73: // 'I'
              return strings[114];
            case 75: // 'K'
              return strings[15];
            case 76: // 'L'
              return strings[121];
            case 77: // 'M'
              return strings[14];
            case 78: // 'N'
              return strings[20];
            case 79: // 'O'
              return strings[65];
            case 82: // 'R'
              return strings[192];
            case 86: // 'V'
              return strings[26];
            case 89: // 'Y'
              return strings[193];
            case 90: // 'Z'
              return strings[182];
          }
          return "";
        case 84: // 'T'
          switch (iso.charAt(1))
          {

            case 68: // 'D'
              return strings[127];
            case 71: // 'G'
              return strings[96];
            case 72: // 'H'
              return strings[62];
            case 74: // 'J'
              return strings[53];
            case 77: // 'M'
              return strings[128];
            case 78: // 'N'
              return strings[186];
            case 82: // 'R'
              return strings[41];
            case 84: // 'T'
              return strings[104];
            case 87: // 'W'
              return strings[18];
            case 90: // 'Z'
              return strings[105];
          }
          return "";
        case 85: // 'U'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[140];
            case 71: // 'G'
              return strings[120];
            case 83: // 'S'
              return "";
            case 89: // 'Y'
              return strings[82];
            case 90: // 'Z'
              return strings[58];
          }
          return "";
        case 86: // 'V'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[30];
            case 69: // 'E'
              return strings[173];
            case 78: // 'N'
              return strings[28];
          }
          return "";
        case 89: // 'Y'
          switch (iso.charAt(1))
          {

            case 69: // 'E'
              return strings[126];
          }
          return "";
        case 90: // 'Z'
          switch (iso.charAt(1))
          {

            case 65: // 'A'
              return strings[97];
            case 77: // 'M'
              return strings[167];
            case 87: // 'W'
              return strings[80];
          }
          return "";
      }
    }
    // Reached when the code is null or not exactly two characters long, since every path inside
    // the switch returns.
    return "";
  }

  /**
   * Write general information about the SMS into the global variable
   */
  private static final void fillSmsFields(Cursor cursor)
  {
    // Only an open cursor positioned on a real row is read. Otherwise nothing is written, the
    // WDAPISMS fields keep whatever values they had, and a log entry is written instead.
    if (cursor != null && !cursor.isClosed() && !cursor.isBeforeFirst() && !cursor.isAfterLast())
    {
      String phoneNumber;

      // Write global information
      int columnIndex = cursor.getColumnIndex(dateColumn);
      // The stored long is passed to Date as milliseconds since the epoch and formatted by
      // DateConverter. A missing date column writes an empty string.
      WDAPISMS.DateReception.setValeur(columnIndex != -1 ? DateConverter.toDateTimeString(new Date(cursor.getLong(columnIndex))) : "");

      columnIndex = cursor.getColumnIndex(bodyColumn);
      WDAPISMS.Message.setValeur(columnIndex != -1 ? cursor.getString(columnIndex) : "");

      columnIndex = cursor.getColumnIndex(addressColumn);
      // Kept in a local because the number type below is derived from this same value.
      phoneNumber = columnIndex != -1 ? cursor.getString(columnIndex) : "";
      WDAPISMS.Numero.setValeur(phoneNumber);

      // Cursor positions start at 0 while Indice starts at 1, so row 0 is reported as 1. This is
      // the same 1-based position that deleteMessage expects.
      WDAPISMS.Indice.setValeur(cursor.getPosition() + 1);

      // Type 1 when the number starts with '+', otherwise type 2. For example, '+33612345678'
      // gives 1, while '0612345678' or an empty number gives 2. sendSms only rewrites numbers of
      // type 1.
      WDAPISMS.TypeNumero.setValeur(phoneNumber.indexOf('+') == 0 ? 1 : 2);

    }
    else
    {
      Logger.log(strings[0]);
    }
  }

  /**
   * Delete a SMS.
   *
   * @param position 1-based position of the message in the Inbox
   * @throws WDException if there is no message at this position
   * @return true if the message was deleted
   */
  public static final boolean deleteMessage(int position) throws WDException
  {
    boolean ok = false;

    Cursor cursor = null;
    try
    {
      // A separate cursor is opened, so the row is located without moving the walk cursor; the
      // finally block below closes it on every path, including the exception.
      cursor = queryInbox();
      // If the query returns null, the method returns false without throwing.
      if (cursor != null)
      {
        // The 1-based position is converted to a cursor row: position 3 moves to row 2. A value of
        // 0, a negative value or one past the end makes moveToPosition fail and raises the
        // exception below.
        if (cursor.moveToPosition(position - 1) && !cursor.isAfterLast() && !cursor.isBeforeFirst())
        {
          int smsId;
          long smsDate;

          // Get the sms identifier
          int columnIndex = cursor.getColumnIndex(idColumn);
          // A missing id column gives -1, which is still appended to the delete URI.
          smsId = columnIndex != -1 ? cursor.getInt(columnIndex) : -1;

          // Get the sms date
          columnIndex = cursor.getColumnIndex(dateColumn);
          smsDate = columnIndex != -1 ? cursor.getLong(columnIndex) : -1;

          // The target URI is the table's base followed by the id. The where clause strings[2]
          // takes one argument, the row's date as text, which further narrows which rows the
          // provider removes.
          int rowsDeleted = CurrentActivity.get().getContentResolver()
              .delete(Uri.parse(strings[3] + smsId), strings[2], new String[]
              { String.valueOf(smsDate) });

          // Success means the provider reported at least one removed row; zero rows returns false
          // without an exception.
          ok = rowsDeleted > 0;
          if (ok)
          {
            // Refresh the cursor
            if (currentCursor != null && !currentCursor.isClosed())
            {
              // Requerying re-runs the walk cursor's query, so its row set no longer includes the
              // deleted message.
              currentCursor.requery();
            }
          }
        }
        else
        {
          // Thrown inside the try, so the finally block still closes the temporary cursor before
          // the exception leaves.
          throw new WDException(WDMSG.getMessage(strings[1]));
        }
      }
    }
    finally
    {
      if (cursor != null)
      {
        cursor.close();
      }
    }

    return ok;
  }

  /**
   * Run the query to interrogate the Inbox.
   */
  private static final Cursor queryInbox()
  {
    // No projection, selection or sort order is passed, so all columns and all rows come back in
    // the provider's default order. The row positions used by deleteMessage and Indice depend on
    // that order, and callers check the returned cursor for null.
    Uri uri = Uri.parse(inboxUri);
    return CurrentActivity.get().getContentResolver().query(uri, null, null, null, null);
  }

  /**
   * Close the cursor.
   */
  final static void closeCursor()
  {
    // Calling this twice is harmless: the second call finds null and does nothing.
    if (currentCursor != null)
    {
      currentCursor.close();
      // Clearing the field makes moveToNext throw and moveToFirst open a new query, instead of
      // either method using a closed cursor.
      currentCursor = null;
    }
  }

  /**
   * Return the number of messages in the Inbox.
   *
   * @return the number of messages in the Inbox.
   */
  public final static int getCount()
  {
    Cursor cursor = null;
    try
    {
      // Counts through a throwaway cursor, so the result reflects the inbox now, even during a
      // walk. A null cursor counts as 0. The return value is computed before the finally block
      // closes the cursor.
      cursor = queryInbox();
      if (cursor == null)
      {
        return 0;
      }
      return cursor.getCount();
    }
    finally
    {
      if (cursor != null)
      {
        cursor.close();
      }
    }
  }

  /**
   * Go to the next message.
   */
  public final static boolean moveToNext() throws WDException
  {
    // Thrown when no walk is in progress: before the first moveToFirst, after the walk has reached
    // its end, or after closeCursor.
    if (currentCursor == null)
    {
      throw new WDException(WDMSG.getMessage(strings[195]));
    }

    // On success the newly reached row is copied into the WDAPISMS fields.
    if (currentCursor.moveToNext())
    {
      fillSmsFields(currentCursor);
      return true;
    }
    // Past the last row, the cursor is released and the method returns false, so later moveToNext
    // calls throw until moveToFirst starts a new walk.
    closeCursor();
    return false;
  }

  /**
   * Reinitialize the pointer on the Inbox and move to the first message.
   */
  public final static boolean moveToFirst()
  {
    // An existing walk cursor is requeried, so messages added or deleted since it was opened are
    // reflected; without one, a new inbox query is made.
    if (currentCursor != null)
    {
      // Refresh the cursor
      currentCursor.requery();
    }
    else
    {
      currentCursor = queryInbox();
    }

    boolean result = false;
    // An empty inbox or a null query returns false and leaves the WDAPISMS fields unchanged; in
    // the empty case the cursor stays open and stored.
    if ((currentCursor != null) && (currentCursor.moveToFirst()))
    {
      fillSmsFields(currentCursor);
      result = true;
    }

    return result;
  }

  /**
   * Send a SMS.
   */
  @SuppressWarnings("deprecation")
  public final static void sendSms() throws WDException
  {
    // Recipient and body are read from the same WDAPISMS fields that moveToFirst and moveToNext
    // fill, so after reading a message these hold that message's number and text unless the caller
    // changes them.
    String phoneNumber = WDAPISMS.Numero.getString();
    if (phoneNumber.equals(""))
    {
      throw new WDException(WDMSG.getMessage(strings[8]));
    }

    String messageBody = WDAPISMS.Message.getString();
    // The limit is checked on the raw body length in chars, before the separator replacement
    // below, against SmsMessage.MAX_USER_DATA_SEPTETS.
    if (messageBody.length() > SmsMessage.MAX_USER_DATA_SEPTETS)
    {
      throw new WDException(WDMSG.getMessage(strings[4]));
    }

    // Replace the separator by a line feed
    messageBody = StringFormatter.replace(messageBody, strings[11], "\n");

    // Number rewriting happens only on a real device and only when TypeNumero is 1; emulator runs
    // and type-2 numbers are validated exactly as entered.
    if (!WDProjet.getInstance().isExecDansEmulateur() && WDAPISMS.TypeNumero.opEgal(1))
    {
      // Just add the national prefix if required
      String prefix = WDAPISMS.PrefixeNational.getString();
      // A leading '0' is swapped for the national prefix when one is set. For example, a prefix of
      // '+33' turns '0612345678' into '+33612345678'. An empty prefix leaves the number unchanged.
      if (phoneNumber.indexOf('0') == 0 && !prefix.equals(""))
      {
        phoneNumber = prefix + phoneNumber.substring(1);
      }

      if (phoneNumber.indexOf('+') != 0)
      {
        phoneNumber = "" + phoneNumber;
      }
    }

    // Verify that the number is a valide SMS address
    if (!PhoneNumberUtils.isWellFormedSmsAddress(phoneNumber))
    {
      throw new WDException(WDMSG.getMessage(strings[12]));
    }

    // Send the SMS and wait for the result
    TimedTask smsSender = new SmsSendTask(messageBody, phoneNumber);
    try
    {
      // Runs the send with the timeoutMs limit; any exception thrown by execute is reported as a
      // WDException that carries the cause's message.
      smsSender.execute(1, "", timeoutMs);
    }
    catch (Exception e)
    {
      throw new WDException(WDMSG.getMessage(strings[13]), e.getMessage());
    }

    // The result is read as an Integer. If no result was delivered it is null, which is mapped to
    // -16 so that it reaches the no-result case below.
    Integer resultCode = (Integer) smsSender.getResult();
    if (resultCode == null)
    {
      resultCode = -16;
    }

    // Only Activity.RESULT_OK returns normally. The three listed SmsManager errors each raise a
    // message formatted from strings[7] plus a specific detail, and any other code falls to the
    // default message.
    switch (resultCode)
    {
      case -16: // no result
        throw new WDException(WDMSG.getMessage(strings[9]));

      case Activity.RESULT_OK:
        break;

      case SmsManager.RESULT_ERROR_NULL_PDU:
        throw new WDException(WDMSG.formatMessage(strings[7], strings[10]));

      case SmsManager.RESULT_ERROR_RADIO_OFF:
        throw new WDException(WDMSG.formatMessage(strings[7], strings[5]));

      case SmsManager.RESULT_ERROR_NO_SERVICE:
        throw new WDException(WDMSG.formatMessage(strings[7], strings[6]));

      default:
        throw new WDException(WDMSG.getMessage(strings[13]));
    }
  }

}
