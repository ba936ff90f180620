package common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount in words for checks: the pesos in words, then the centavos as a fraction of
 * 100, then "Only". For example 1234.5 gives "One Thousand Two Hundred Thirty-Four Pesos and
 * 50/100 Only", 1 gives "One Peso and 00/100 Only".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six",
        "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
        "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};
    private static final String[] SCALES = {"", " Thousand", " Million", " Billion", " Trillion",
        " Quadrillion", " Quintillion"};

    /**
     * The amount is rounded to centavos. A null amount gives an empty string; a negative one is
     * written with "Minus" in front.
     */
    public static String convert(Double amount) {
        if (amount == null) {
            return "";
        }
        // Rounding first keeps the centavos within 0..99: 2.999 becomes 3.00, not 2 pesos and 100
        // centavos.
        BigDecimal value = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        String sign = "";
        // The sign is checked after rounding, so -0.004 becomes 0.00 and gets no "Minus".
        if (value.signum() < 0) {
            sign = "Minus ";
            value = value.negate();
        }
        long pesos = value.longValue();
        // For example, 1234.50 gives pesos 1234, and the remaining 0.50 moved two places gives 50
        // centavos.
        int centavos = value.subtract(BigDecimal.valueOf(pesos)).movePointRight(2).intValue();
        String words = pesos == 0 ? "Zero" : wholeNumber(pesos);
        return sign + words + (pesos == 1 ? " Peso" : " Pesos")
                + " and " + String.format("%02d", centavos) + "/100 Only";
    }

    private static String wholeNumber(long number) {
        String result = "";
        int scale = 0;
        // Groups of three digits are taken from the right and put in front. A long stays below
        // 10^19, so the scale index never passes Quintillion.
        while (number > 0) {
            int group = (int) (number % 1000);
            if (group > 0) {
                // Zero groups are skipped, so 1000005 gives "One Million Five".
                String words = belowThousand(group) + SCALES[scale];
                result = result.isEmpty() ? words : words + " " + result;
            }
            number /= 1000;
            scale++;
        }
        return result;
    }

    private static String belowThousand(int number) {
        String result = "";
        if (number >= 100) {
            result = ONES[number / 100] + " Hundred";
            number %= 100;
        }
        if (number > 0) {
            String words;
            if (number < 20) {
                words = ONES[number];
            } else {
                words = TENS[number / 10] + (number % 10 > 0 ? "-" + ONES[number % 10] : "");
            }
            result = result.isEmpty() ? words : result + " " + words;
        }
        return result;
    }
}
