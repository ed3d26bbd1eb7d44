/*
 * Converts bytes to standard Base64 text with '=' padding, and converts such text back to bytes. A
 * static initializer fills two lookup tables once: encodeTable maps each 6-bit value to its
 * alphabet character, and decodeTable maps each ASCII code back to that value. encode turns each
 * 3-byte group into 4 characters and pads one or two leftover bytes. decode first compacts
 * whitespace out of the input, then decodes every group but the last, then checks the padding of
 * the last group. It returns null whenever the input is malformed.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.alipay;

public final class Base64Codec {
   /**
    * Indexed by ASCII code; -1 marks characters outside the alphabet, and isBase64Char checks c <
    * 128 before indexing so that non-ASCII characters cannot go out of bounds.
    */
   private static final byte[] decodeTable = new byte[128];
   private static final char[] encodeTable;

   static {
      int i;
      for(i = 0; i < 128; ++i) {
         decodeTable[i] = -1;
      }

      // Uppercase letters 65..90 map to 0..25, so 'C' (67) gives 2.
      for(i = 90; i >= 65; --i) {
         decodeTable[i] = (byte)(i - 65);
      }

      // Lowercase letters map to 26..51, so 'a' (97) gives 26.
      for(i = 122; i >= 97; --i) {
         decodeTable[i] = (byte)(i - 97 + 26);
      }

      // Digits map to 52..61, so '0' (48) gives 52.
      for(i = 57; i >= 48; --i) {
         decodeTable[i] = (byte)(i - 48 + 52);
      }

      decodeTable[43] = 62;
      decodeTable[47] = 63;
      encodeTable = new char[64];

      // encodeTable is the exact inverse of decodeTable: index 0..25 gives 'A'..'Z', 26..51 gives
      // 'a'..'z', 52..61 gives '0'..'9', 62 gives '+' and 63 gives '/'.
      for(i = 0; i <= 25; ++i) {
         encodeTable[i] = (char)(65 + i);
      }

      i = 0;

      int j;
      for(j = 26; j <= 51; ++j) {
         encodeTable[j] = (char)(97 + i);
         ++i;
      }

      j = 0;

      for(i = 52; i <= 61; ++i) {
         encodeTable[i] = (char)(48 + j);
         ++j;
      }

      encodeTable[62] = 43;
      encodeTable[63] = 47;
   }

   private static boolean isBase64Char(char c) {
      return c < 128 && decodeTable[c] != -1;
   }

   public static String encode(byte[] data) {
      if (data == null) {
         return null;
      } else {
         // For 5 bytes: bitCount is 40, remainderBits is 16 and tripletCount is 1, so the output
         // array holds (1 + 1) * 4 = 8 characters.
         int bitCount = data.length * 8;
         if (bitCount == 0) {
            return "";
         } else {
            int remainderBits = bitCount % 24;
            int tripletCount = bitCount / 24;
            char[] encoded = new char[remainderBits != 0?(tripletCount + 1) * 4:tripletCount * 4];
            int dataIndex = 0;
            int encodedIndex = 0;

            for(int triplet = 0; triplet < tripletCount; ++triplet) {
               byte b1 = data[dataIndex++];
               byte b2 = data[dataIndex++];
               byte b3 = data[dataIndex++];
               // low1 holds the last 2 bits of b1 and low2 the last 4 bits of b2; each becomes the
               // high bits of the next character.
               byte low2 = (byte)(b2 & 15);
               byte low1 = (byte)(b1 & 3);
               // shift right while clearing the sign-extended high bits
               byte val1;
               // For b1 = (byte)0xFF: b1 >> 2 is still -1, and XOR with 192 followed by the byte
               // cast leaves 0x3F = 63, which is the top 6 bits with no sign bits.
               if ((b1 & 128) == 0) {
                  val1 = (byte)(b1 >> 2);
               } else {
                  val1 = (byte)(b1 >> 2 ^ 192);
               }

               byte val2;
               if ((b2 & 128) == 0) {
                  val2 = (byte)(b2 >> 4);
               } else {
                  val2 = (byte)(b2 >> 4 ^ 240);
               }

               byte val3;
               if ((b3 & 128) == 0) {
                  val3 = (byte)(b3 >> 6);
               } else {
                  val3 = (byte)(b3 >> 6 ^ 252);
               }

               // Each character takes 6 bits in turn: for the bytes "Man" (77, 97, 110) the values
               // are 19, 22, 5 and 46, which give "TWFu".
               encoded[encodedIndex++] = encodeTable[val1];
               encoded[encodedIndex++] = encodeTable[low1 << 4 | val2];
               encoded[encodedIndex++] = encodeTable[low2 << 2 | val3];
               encoded[encodedIndex++] = encodeTable[b3 & 63];
            }

            // One leftover byte gives two characters plus "==" (61 is '='); for the single byte 77
            // the values are 19 and 16, which give "TQ==".
            if (remainderBits == 8) {
               byte b1 = data[dataIndex];
               byte low1 = (byte)(b1 & 3);
               byte val1;
               if ((b1 & 128) == 0) {
                  val1 = (byte)(b1 >> 2);
               } else {
                  val1 = (byte)(b1 >> 2 ^ 192);
               }

               encoded[encodedIndex] = encodeTable[val1];
               encoded[encodedIndex + 1] = encodeTable[low1 << 4];
               encoded[encodedIndex + 2] = 61;
               encoded[encodedIndex + 3] = 61;
            } else if (remainderBits == 16) {
               byte b1 = data[dataIndex];
               byte b2 = data[dataIndex + 1];
               byte low2 = (byte)(b2 & 15);
               byte low1 = (byte)(b1 & 3);
               byte val1;
               if ((b1 & 128) == 0) {
                  val1 = (byte)(b1 >> 2);
               } else {
                  val1 = (byte)(b1 >> 2 ^ 192);
               }

               byte val2;
               if ((b2 & 128) == 0) {
                  val2 = (byte)(b2 >> 4);
               } else {
                  val2 = (byte)(b2 >> 4 ^ 240);
               }

               encoded[encodedIndex] = encodeTable[val1];
               encoded[encodedIndex + 1] = encodeTable[val2 | low1 << 4];
               encoded[encodedIndex + 2] = encodeTable[low2 << 2];
               encoded[encodedIndex + 3] = 61;
            }

            return new String(encoded);
         }
      }
   }

   public static byte[] decode(String encoded) {
      byte[] result = null;
      if (encoded == null) {
         return null;
      } else {
         char[] chars = encoded.toCharArray();
         // After this call only the first length entries of chars are meaningful.
         int length = stripWhitespace(chars);
         // The multiple-of-four check counts characters after whitespace is removed; a length of
         // 6, for example, returns null.
         if (length % 4 != 0) {
            return null;
         } else {
            int quadCount = length / 4;
            if (quadCount == 0) {
               // Empty or whitespace-only input decodes to an empty array, not null.
               return new byte[0];
            } else {
               // Room is sized for full groups; when the last group is padded, the result is
               // copied into a shorter array.
               byte[] decoded = new byte[quadCount * 3];
               int quad = 0;
               int charIndex = 0;
               int decodedIndex = 0;

               // every group but the last one has no padding
               for(; quad < quadCount - 1; ++quad) {
                  char c1 = chars[charIndex++];
                  if (!isBase64Char(c1)) {
                     return null;
                  }

                  char c2 = chars[charIndex++];
                  if (!isBase64Char(c2)) {
                     return null;
                  }

                  char c3 = chars[charIndex++];
                  if (!isBase64Char(c3)) {
                     return null;
                  }

                  char c4 = chars[charIndex++];
                  if (!isBase64Char(c4)) {
                     return null;
                  }

                  byte b1 = decodeTable[c1];
                  byte b2 = decodeTable[c2];
                  byte b3 = decodeTable[c3];
                  byte b4 = decodeTable[c4];
                  // This reverses encode: the values 19, 22, 5 and 46 rebuild the bytes 77, 97 and
                  // 110. The values are 0..63, so the right shifts bring in no sign bits.
                  decoded[decodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
                  decoded[decodedIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
                  decoded[decodedIndex++] = (byte)(b3 << 6 | b4);
               }

               // Only the last group may hold '=', so it is decoded apart; a '=' in its first two
               // places fails isBase64Char and returns null.
               char c1 = chars[charIndex];
               if (!isBase64Char(c1)) {
                  return result;
               } else {
                  char c2 = chars[charIndex + 1];
                  if (!isBase64Char(c2)) {
                     return result;
                  } else {
                     byte b1 = decodeTable[c1];
                     byte b2 = decodeTable[c2];
                     char c3 = chars[charIndex + 2];
                     char c4 = chars[charIndex + 3];
                     // A last group without padding adds three full bytes, and the array is
                     // returned as sized.
                     if (isBase64Char(c3) && isBase64Char(c4)) {
                        byte b3 = decodeTable[c3];
                        byte b4 = decodeTable[c4];
                        decoded[decodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                        decoded[decodedIndex + 1] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
                        decoded[decodedIndex + 2] = (byte)(b4 | b3 << 6);
                        return decoded;
                     } else if (isPadding(c3) && isPadding(c4)) {
                        if ((b2 & 15) != 0) {
                           return null;
                        } else {
                           // Here quad equals quadCount - 1, so decodedIndex equals quad * 3 and
                           // points just past the copied bytes.
                           byte[] trimmed = new byte[quad * 3 + 1];
                           System.arraycopy(decoded, 0, trimmed, 0, quad * 3);
                           trimmed[decodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                           return trimmed;
                        }
                     } else if (!isPadding(c3) && isPadding(c4)) {
                        byte b3 = decodeTable[c3];
                        if ((b3 & 3) != 0) {
                           return null;
                        } else {
                           result = new byte[quad * 3 + 2];
                           System.arraycopy(decoded, 0, result, 0, quad * 3);
                           result[decodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                           result[decodedIndex + 1] = (byte)(b3 >> 2 & 15 | (b2 & 15) << 4);
                           return result;
                        }
                     } else {
                        // Any other mix, such as '=' followed by a data character, is rejected.
                        return null;
                     }
                  }
               }
            }
         }
      }
   }

   // compacts the array in place and returns the count of kept characters
   private static int stripWhitespace(char[] chars) {
      if (chars == null) {
         return 0;
      } else {
         int length = chars.length;
         int kept = 0;

         int i;
         // Only space, CR, LF and tab are dropped. Slots from kept onward keep stale characters,
         // and callers must ignore them.
         for(i = 0; i < length; ++i) {
            if (!isWhitespace(chars[i])) {
               chars[kept] = chars[i];
               ++kept;
            }
         }

         return kept;
      }
   }

   private static boolean isPadding(char c) {
      return c == 61;
   }

   private static boolean isWhitespace(char c) {
      return c == 32 || c == '\r' || c == '\n' || c == '\t';
   }
}
