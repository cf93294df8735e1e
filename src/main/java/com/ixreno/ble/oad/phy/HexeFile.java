/*
 * Parses an Intel HEX image file into partitions for an over-the-air update, cuts each partition
 * into blocks of up to sixteen 20-byte packets, and hands them out one at a time. parse starts a
 * new partition at each extended linear address record (type 04) and stops at the first
 * end-of-file or start-address record. Each partition records its flash offset, load address, byte
 * size and a 16-bit CRC-style checksum. The callback code drives two cursors: nextPartition
 * advances partitionPos, then repeated nextBlock calls return the current block's packets and
 * return null at each block end, so sending waits for the device's reply.
 */
package com.ixreno.ble.oad.phy;

import android.content.Context;
import android.util.Log;

import com.ixreno.api.DataUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

final class HexeFile {

    /**
     * Device replies as they arrive on the notify characteristic; PhyCallBack matches the whole
     * two-byte value with Arrays.equals.
     */
    static final byte[] RSP_PARTITION_READY = {0x00, (byte) 0x81};
    static final byte[] RSP_IMAGE_DONE      = {0x00, (byte) 0x83};
    static final byte[] RSP_BLOCK_READY     = {0x00, (byte) 0x84};
    static final byte[] RSP_NEXT_PARTITION  = {0x00, (byte) 0x85};
    static final byte[] RSP_BLOCK_DONE      = {0x00, (byte) 0x87};

    /**
     * Partitions in file order; a partition's position in this list equals its index field, since
     * parse creates each one with partitions.size().
     */
    private final List partitions = new ArrayList();
    /**
     * Sum of all partition sizes in bytes, filled at the end of parse; PhyCallBack uses it as the
     * denominator of upload progress.
     */
    private int totalSize;

    /**
     * Starts at -1 so that the first nextPartition call selects partition 0.
     */
    private int partitionPos = -1;

    private static class ChecksumUtil {
        /**
         * Bitwise reflected CRC: each byte, taken as unsigned, is XORed into the low bits. Then,
         * eight times, the value shifts right one bit and is XORed with 0xA001 whenever the bit
         * shifted out was 1. Starting from 0, as Partition does, the result stays within 16 bits,
         * which is what getHeader stores.
         */
        private static int computeChecksum(int checksum, final byte[] bytes) {
            int poly = 0xA001;
            byte[] byteOfData = new byte[bytes.length];
            for(int i = 0 ; i < byteOfData.length ; i++) {
                byteOfData[i] = bytes[i];
            }

            for(byte currByte : byteOfData) {
                //convert to unsigned
                checksum ^= currByte < 0 ? (int)currByte + 256 : (int) currByte;
                int numOfBits = 8;
                while (numOfBits != 0) {
                    int result = checksum & 1;
                    checksum = checksum >> 1;
                    if (result != 0) {
                        checksum = checksum ^ poly;
                    }
                    numOfBits--;
                }
            }
            return checksum;
        }
    }

    /**
     * Parsing happens entirely in the constructor, so an instance exists only if the whole file
     * was read; any IOException propagates to open.
     */
    private HexeFile(Context context, String filePath, boolean isAsset) throws IOException {
        // 1. parse hexe file
        parse(context, filePath, isAsset);
    }

    /**
     * Gives the flash offset for the partition at index. Index 0 keeps prevFlashAddr (0 from
     * parse). A later index adds the previous partition's size plus 16 for the header, minus size
     * % 4: a previous partition at 0 with size 1002 gives 1002 + 16 - 2 = 1016. parse passes
     * partitions.size(), so index - 1 is the partition added last.
     */
    private int nextFlashAddr(int index, int prevFlashAddr) {
        int flashAddr = prevFlashAddr;
        if (index > 0) {
            // sizeof (image_header_t) == 16
            flashAddr += ((Partition) partitions.get(index - 1)).size + 16
                    - ((Partition) partitions.get(index - 1)).size % 4;

        }
        return flashAddr;
    }

    /**
     * Returns null when context is null or when reading or parsing throws (the exception is only
     * printed), so callers must check for null. A path not ending in .hex or .hexe throws
     * InvalidParameterException instead.
     */
    static HexeFile open(Context context, String path, boolean isAsset) {
        if (context == null) return null;
        if(!path.endsWith(".hexe") && !path.endsWith(".hex")) {
            throw new InvalidParameterException("PHY OAD file must be .hex or .hexe.");
        }

        HexeFile instance = null;
        try {
            instance = new HexeFile(context, path, isAsset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }

    private void parse(Context context, String filePath, boolean isAsset) throws IOException {
        // Assets are read through the context's AssetManager; other paths are read straight from
        // the file system.
        InputStream in = isAsset ?
                context.getAssets().open(filePath) :
                new FileInputStream(new File(filePath));

		/*
		 * 解析Hex文件
		 */
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        StringBuffer strbuf = new StringBuffer();
        // Load address of the current partition as hex text: the four digits of the last 04 record
        // followed by the four offset digits of the first data record after it. For example, 0800
        // and offset 1000 give 08001000.
        String address = "";
        boolean addressExtracted = false;

        int partitionIndex = 0;
        int flash_addr = 0;

        while((line = reader.readLine()) != null) {

            line = line.trim();

            // 每行开头的 9 个字节并不是数据
            int type = Integer.valueOf(line.substring(7, 9), 16);
            // Data record: chars 1-2 hold the byte count, chars 3-6 the 16-bit offset, and the
            // data starts at char 9 as 2*cnt hex digits, so the trailing record checksum is
            // dropped. Records are joined back to back, so only the first record's offset enters
            // address.
            if (type == 0x00) {
                int cnt = Integer.valueOf(line.substring(1, 3), 16);

                if(!addressExtracted) {
                    address += line.substring(3, 7);
                    addressExtracted = true;
                }

                strbuf.append(line.substring(9, 9+2*cnt));
            }
            else if (type == 0x04) {
                if (strbuf.length()>0) {

                    partitionIndex = partitions.size();
                    // flash_addr carries the previous partition's offset forward, so partitions
                    // get consecutive offsets.
                    flash_addr = nextFlashAddr(partitionIndex, flash_addr);
                    Log.i("HEXEFile", "extractData() - 111 partitionIndex=" + partitionIndex + ", flash_addr=" + flash_addr);
                    partitions.add(new Partition(partitionIndex, flash_addr, address, strbuf.toString()));
                }
                address = line.substring(9, 13);
                strbuf = new StringBuffer();
                addressExtracted = false;
            }
            else if (type == 0x01 || type == 0x05) {
                // End-of-file (01) or start linear address (05) record: it closes the last
                // partition and ends the loop, so any lines after it are ignored.
                partitionIndex = partitions.size();
                flash_addr = nextFlashAddr(partitionIndex, flash_addr);

                Log.i("HEXEFile", "extractData() - 222 partitionIndex=" + partitionIndex + ", flash_addr=" + flash_addr);
                partitions.add(new Partition(partitionIndex, flash_addr, address, strbuf.toString()));
                break;
            }
        }

        for (Partition p : (List<Partition>) partitions) {
            totalSize += p.size;
        }
    }

    final int getPartitionCount() {
        return partitions.size();
    }

    final int getTotalSize() {
        return totalSize;
    }

    /**
     * Returns the next packet of the current block of the current partition, or null. At a block's
     * end it returns null once and moves to the start of the next block, so sending pauses until
     * the device acknowledges (00 87 for a block, 00 85 for a partition, 00 83 for the image).
     * Example: for a 16-packet block, calls 1-16 return packets and call 17 returns null with
     * blockPos advanced. nextPartition must be called first, since partitionPos starts at -1.
     */
    final byte[] nextBlock() {
        if (partitionPos < partitions.size()) {
            Partition partition = (Partition) partitions.get(partitionPos);
            if (partition.blockPos < partition.blocks.size()) {
                List block = (List) partition.blocks.get(partition.blockPos);
                if (partition.packetPos < block.size()) {
                    return (byte[]) block.get(partition.packetPos++);
                }
                else {
                    String msg = "next() - PHY OTA Parition-" + partitionPos + " block-" + partition.blockPos + " 发送完毕，等待设备回复OTA response: 00 87";
                    // A block that is not the last of its partition keeps the block message.
                    if (partition.blockPos < partition.blocks.size()-1) {
                    }
                    else if (partitionPos < partitions.size()-1) {
                        msg = "next() - PHY OTA Parition-" + partitionPos + " 发送完毕，等待设备回复OTA response: 00 85";
                    }
                    else {
                        msg = "next() - PHY OTA文件发送完毕，等待设备回复OTA response: 00 83";
                    }
                    Log.i("HEXEFile", msg);

                    partition.blockPos++;
                    partition.packetPos = 0;
                }
            }
            else {
                Log.e("HEXEFile", "next() 222 - return null");
                return null;
            }
        }
        else {
            Log.e("HEXEFile", "next() 111 - return null");
            return null;
        }
        return null;
    }

    /**
     * Advances to the next partition and returns it, or returns null once all are used; that
     * partition's own block and packet cursors start at 0.
     */
    final Partition nextPartition() {
        partitionPos++;
        Log.i("HEXEFile", "nextPartition() - mPartitionPos=" + partitionPos);
        return partitionPos < partitions.size() ? (Partition) partitions.get(partitionPos) : null;
    }

    /**
     * One contiguous run of image data with its send cursors: blockPos selects the block and
     * packetPos the packet within it, and only nextBlock advances them.
     */
    final class Partition {
        final List blocks = new ArrayList();
        final int index;    //索引
        final int size;     //大小
        final int flashAddr;//起始位置
        final int checksum; //校验值
        final String address;
        int blockPos;
        int packetPos;

        Partition(int index, int flashAddr, String address, String data) {
            byte[] dat = DataUtil.hexToByteArray(data);
            this.index = index;
            this.address = address;
            // Size in bytes, at two hex digits per byte: 640 digits give 320.
            this.size = data.length()/2;
            this.flashAddr = flashAddr;
            this.checksum = ChecksumUtil.computeChecksum(0, dat);
            splitBlocks(dat);
            Log.i("HEXEFile", toString());
        }

        /**
         * Cuts the data into 20-byte packets with DataUtil.splitData and groups them 16 per block.
         * A block is added when it is full or when the last packet is in: 700 bytes give 35
         * packets and blocks of 16, 16 and 3.
         */
        private void splitBlocks(byte[] data) {
            List packets = DataUtil.splitData(data, 20);

            List block = null;
            for (int i = 0; i < packets.size();) {
                if (i % 16 == 0) {
                    block = new ArrayList();
                }
                block.add(packets.get(i));
                i++;
                if (i%16==0 || i==packets.size()) {
                    this.blocks.add(block);
                }
            }
        }

        /**
         * Builds the 16-byte partition header sent on the command characteristic. Byte 0 is 0x02
         * and byte 1 the index (truncated to one byte). Bytes 2-5 hold the flash offset, bytes
         * from 6 the load address as returned by hexToReversedByteArray, bytes 10-13 the size, and
         * bytes 14-15 the low 16 bits of the checksum. Numbers are stored least significant byte
         * first.
         */
        final byte[] getHeader() {
            byte[] header = new byte[16];
            header[0] = 0x02;
            header[1] = (byte) this.index;
            header[2] = (byte) (this.flashAddr & 0xFF);
            header[3] = (byte) ((this.flashAddr >> 8  ) & 0xFF);
            header[4] = (byte) ((this.flashAddr >> 16 ) & 0xFF);
            header[5] = (byte) ((this.flashAddr >> 24 ) & 0xFF);

            byte[] addrData = DataUtil.hexToReversedByteArray(address);
            System.arraycopy(addrData, 0, header, 6, addrData.length);

            header[10] = (byte) (this.size & 0xFF);
            header[11] = (byte) ((this.size >> 8  ) & 0xFF);
            header[12] = (byte) ((this.size >> 16 ) & 0xFF);
            header[13] = (byte) ((this.size >> 24 ) & 0xFF);

            header[14] = (byte) (this.checksum & 0xFF);
            header[15] = (byte) ((this.checksum >> 8) & 0xFF);
            return header;
        }

        @Override
        public final String toString() {
            return "Partition [index=" + index + ", addr=0x" + address +
                    ", flash_addr=0x" + String.format("%08X", flashAddr) +
                    ", size=0x" + String.format("%08X", size) +
                    ", checksum=0x" + String.format("%08X", checksum) + "]";
        }
    }

}
